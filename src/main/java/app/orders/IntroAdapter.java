/*
 * Supplies intro pages, each an image with a title and a description, from a fixed list chosen at
 * construction: two pages for the good-news variant and four otherwise. Each page is a Triple of
 * drawable, title string and description string resource ids, which IntroViewHolder.bind applies.
 * The same variant flag also sets the holder's title font and text sizes. The list never changes
 * after construction, so getItemCount and bindItem always agree.
 */
package app.orders;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.views.IntroPageView;

import gram.members.android.R;

import java.util.List;

import kotlin.Triple;

import app.extensions.TextViewKt;

import kotlin.collections.CollectionsKt;

public final class IntroAdapter
        extends RecyclerView.Adapter<IntroAdapter.IntroViewHolder> {
    public static final class IntroViewHolder
            extends RecyclerView.ViewHolder {
        private final boolean boldTitle;

        private final IntroPageView introView;

        public IntroViewHolder(IntroPageView introView,
                               boolean boldTitle) {
            super(introView);
            this.introView = introView;
            this.boldTitle = boldTitle;
        }

        /**
         * first is the image, second the title and third the description, all given as resource
         * ids.
         */
        public final void bind(Triple<Integer, Integer, Integer> introItem) {
            // bind the data to view
            introView.getIvIntro().setImageResource(introItem.getFirst());
            introView.getTvIntroTitle().setText(introItem.getSecond());
            introView.getTvIntroDescription().setText(introItem.getThird());
            // The good-news variant uses a bold 20sp title with a 16sp description; the other uses
            // a medium 24sp title with a 14sp description.
            if (boldTitle) {
                TextViewKt.setFont(introView.getTvIntroTitle(), R.font.font_bold);
                TextViewKt.setTextSizeSp(introView.getTvIntroTitle(), 20);
                TextViewKt.setTextSizeSp(introView.getTvIntroDescription(), 16);
            } else {
                TextViewKt.setFont(introView.getTvIntroTitle(), R.font.font_medium);
                TextViewKt.setTextSizeSp(introView.getTvIntroTitle(), 24);
                TextViewKt.setTextSizeSp(introView.getTvIntroDescription(), 14);
            }
        }
    }

    private final boolean isGoodNewsVariant;

    private final List<Triple<Integer, Integer, Integer>> intros;

    public IntroAdapter(boolean isGoodNewsVariant) {
        this.isGoodNewsVariant = isGoodNewsVariant;
        // The flag picks one of two fixed lists here, and it is kept so onCreateViewHolder can
        // pass the same choice to every holder.
        this.intros = isGoodNewsVariant ?
                CollectionsKt.listOf(new Triple<>(R.drawable.ic_intro_good_news,
                                R.string.intro_good_news_title,
                                R.string.intro_good_news_exp),
                        new Triple<>(R.drawable.ic_intro_no_telegram,
                                R.string.intro_no_telegram_title,
                                R.string.intro_no_telegram_exp))
                :
                CollectionsKt.listOf(
                        new Triple<>(R.drawable.ic_ralrira_logo_circle,
                                R.string.intro_title_1,
                                R.string.intro_description_1),
                        new Triple<>(R.drawable.ic_intro_2,
                                R.string.intro_title_2,
                                R.string.intro_description_2),
                        new Triple<>(R.drawable.ic_intro_3,
                                R.string.intro_title_3,
                                R.string.intro_description_3),
                        new Triple<>(R.drawable.ic_intro_4,
                                R.string.intro_title_4,
                                R.string.intro_description_4));
    }


    /**
     * position indexes intros directly, so it must be between 0 and getItemCount() - 1.
     */
    public void bindItem(IntroViewHolder holder,
                         int position) {
        holder.bind(intros.get(position));
    }

    @Override
    public IntroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        IntroPageView itemFrag = new IntroPageView(context);
        // -1 for both dimensions makes every page fill its parent.
        itemFrag.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        return new IntroViewHolder(itemFrag, isGoodNewsVariant);
    }

    @Override
    public int getItemCount() {
        return intros.size();
    }

    @Override
    public void onBindViewHolder(IntroViewHolder holder,
                                 int position) {
        bindItem(holder, position);
    }
}
