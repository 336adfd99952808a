package app.orders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.NumberFormatter;
import app.model.TransferredAccount;
import app.ui.views.ProfileRowView;

import gram.members.android.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import ralrira.utilities.PhoneNumberUtil;

import org.jetbrains.annotations.NotNull;
import org.telegram.tgnet.TLRPC;

/**
 * Adapter over a list kept by reference rather than copied; g() always reports its current size.
 */
public final class AccountListAdapter extends RecyclerView.Adapter {

    @NotNull
    private final List<TransferredAccount> items;

    public static final class AccountViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        private final ProfileRowView accountView;

        public AccountViewHolder(@NotNull ProfileRowView accountItem) {
            super(accountItem);
            Intrinsics.checkNotNullParameter(accountItem, "accountItem");
            this.accountView = accountItem;
        }

        /**
         * Rows are recycled, so both branches set subtitle visibility, title size and both image
         * visibilities.
         */
        public final void bind(@NotNull TransferredAccount item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item.isNotSearched()) {
                // Visibility 8 is View.GONE and 0 is View.VISIBLE.
                this.accountView.getTvSubtitle().setVisibility(8);
                TextViewKt.setTextSizeSp(this.accountView.getTvTitle(), 14);
                this.accountView.getTvTitle().setText(PhoneNumberUtil.instance.formatInternational(item.getPhone()));
                this.accountView.getIvProf().setVisibility(8);
                this.accountView.getIvProfEmpty().setVisibility(0);
                this.accountView.getIvProfEmpty().setImageResource(R.drawable.ic_telegram_icon_circle_48);
                // Direction 3 is TEXT_DIRECTION_LTR, which keeps the formatted phone number left
                // to right in a Persian locale.
                if (LocaleUtils.isPersianLocale()) {
                    this.accountView.getTvTitle().setTextDirection(3);
                }
            } else {
                this.accountView.getTvSubtitle().setVisibility(0);
                TextViewKt.setTextSizeSp(this.accountView.getTvTitle(), 16);
                this.accountView.getTvTitle().setText(item.getFirstName());
                this.accountView.getTvTitle().setTextDirection(View.TEXT_DIRECTION_INHERIT);
                this.accountView.getTvSubtitle().setText(PhoneNumberUtil.instance.formatInternational(item.getPhone()));
                TLRPC.User user = item.getUser();
                // Exactly one image view is shown: the photo when the user has one, otherwise the
                // empty one; a null user counts as having no photo.
                this.accountView.getIvProf().setVisibility((user != null ? user.photo : null) == null ? 8 : 0);
                TLRPC.User user2 = item.getUser();
                this.accountView.getIvProfEmpty().setVisibility((user2 != null ? user2.photo : null) == null ? 0 : 8);
                TLRPC.User user3 = item.getUser();
                if ((user3 != null ? user3.photo : null) != null) {
                    ImageViewKt.addItem$default(this.accountView.getIvProf(), item.getUser(), item.getIndex(), 0, 4, null);
                } else {
                    AppCompatImageView ivProfEmpty = this.accountView.getIvProfEmpty();
                    // Without a photo, the placeholder gets text derived from the first name,
                    // upper-cased, drawn on the item's profile colour.
                    String initial = String.valueOf(StringsKt.first(item.getFirstName())).toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(initial, "toUpperCase(...)");
                    ImageViewKt.setPlaceholder(ivProfEmpty, initial, item.getProfileColor());
                }
            }
            // The coin count is shown in both branches.
            this.accountView.getTvCoin().setText(NumberFormatter.formatNumber(Integer.valueOf(item.getCoin()), false, 2, null));
        }
    }

    public AccountListAdapter(@NotNull List<TransferredAccount> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindItem(AccountViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must index into items.
        holder.bind(this.items.get(position));
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ProfileRowView profileRowView = new ProfileRowView(context);
        // Height wraps content, since unsearched rows hide the subtitle and are shorter.
        profileRowView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new AccountViewHolder(profileRowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AccountViewHolder) holder, position);
    }
}
