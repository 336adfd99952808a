/*
 * Renders a RecyclerView list of ProfileState items as header rows, account rows or a single
 * empty-state view. getItemViewType maps each item's subtype to a view type, onCreateViewHolder
 * builds the matching custom view in code, and onBindViewHolder hands the item to that holder's
 * bind. The caller assigns three click callbacks, stored in lateinit fields and read by the
 * holders when a view is tapped. Lists arrive through setItems, and DiffCallback matches headers
 * by page and accounts by phone so that submitList can update rows in place. Account rows pick
 * their picture source from per-account preferences, and a selected account plays a one-time coin
 * animation.
 */
package ralrira.ui.adapters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.extensions.addItem
import app.extensions.convertToPersianDigits
import app.extensions.setOnClickAction
import app.extensions.setPlaceholder
import app.locale.FontCache
import app.locale.LocaleUtils
import app.model.ProfileState
import app.ui.views.AccountItemView
import app.ui.views.AccountsHeaderLayout
import app.ui.views.FreeCoinsLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import gram.members.android.R

import kotlin.random.Random

import ralrira.data.local.PreferencesRepo
import ralrira.utilities.Metrics.dpToPxInt
import ralrira.utilities.PhoneNumberUtil

class TelegramAccountsAdapter :
    ListAdapter<ProfileState, TelegramAccountsAdapter.BaseHolder>(DiffCallback()) {

    /**
     * Called by an account row's delete button with the account's status and its internationally
     * formatted phone. It is lateinit, so it must be assigned before any delete button is tapped,
     * because reading an unset lateinit property throws.
     */
    lateinit var onDeleteAccountClicked : ((status: Int, phone: String) -> Unit)
    /**
     * Called when a row is tapped whose state is not 3. It is lateinit like the other callbacks
     * and must be set before the first such tap.
     */
    lateinit var onAccountClicked : (( status: Int, createdAt: Long, phone: String, username: String, firstName: String, countryFlag: String, level: Int) -> Unit)
    /**
     * Called by the add button on the empty-state view, and must be assigned before that button is
     * tapped.
     */
    lateinit var onAddAccountClicked : (() -> Unit)

    // The setter forms the accounts screen calls.
    @JvmName("listenOnDeleteAccountClicked")
    fun setOnDeleteAccountClicked(listener: (status: Int, phone: String) -> Unit) { onDeleteAccountClicked = listener }
    @JvmName("listenOnAccountClicked")
    fun setOnAccountClicked(listener: (Int, Long, String, String, String, String, Int) -> Unit) { onAccountClicked = listener }
    @JvmName("listenOnAddAccountClicked")
    fun setOnAddAccountClicked(listener: () -> Unit) { onAddAccountClicked = listener }
    /**
     * submitList diffs the new list against the current one with DiffCallback, and a null list
     * clears the adapter.
     */
    fun setItems(items: List<ProfileState>?) = submitList(items)

    companion object {}

    /**
     * Declared inner so every holder can read the adapter's callback fields.
     */
    abstract inner class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: ProfileState)
    }

    inner class TitleHolder(private val titleView: AccountsHeaderLayout) :
        BaseHolder(titleView) {

        override fun bind(item: ProfileState) {
            // The cast holds because getItemViewType sends PageState to type 0, and
            // onCreateViewHolder builds a TitleHolder for type 0.
            val titleState = item as ProfileState.PageState
            val context = titleView.context
            // On page 1 the title text is shown as-is and the count is hidden. On every other
            // page, title holds a count that is formatted into tvCount.
            if (titleState.page == 1) {
                titleView.tv.text = titleState.title
                titleView.tvCount.visibility = View.GONE
            } else {
                titleView.tv.setText(R.string.accounts)
                titleView.tvCount.visibility = View.VISIBLE
                // Only "0" and "1" use the singular string resource; any other value, for example
                // "7", uses the plural one.
                titleView.tvCount.text =
                    if (titleState.title != "0" && titleState.title != "1") context.getString(
                        R.string.accounts_joining_count,
                        titleState.title
                    ) else context.getString(R.string.account_joining_count, titleState.title)
                val tvCount = titleView.tvCount
                val str = titleView.tvCount.text.toString()
                // The only entry is the count itself, so just that number is made bold inside the
                // formatted sentence.
                val words = arrayOf(titleState.title)
                val containsWord = words.any { str.contains(it, ignoreCase = true) }
                if (containsWord) {
                    val spannableStringBuilder = SpannableStringBuilder(str)
                    for (word in words) {
                        // indexOf returns only the first match. For title "12", the span runs from
                        // the first "12" in str to that index plus 2.
                        val startIndex = str.indexOf(word, ignoreCase = true)
                        val endIndex = startIndex + word.length
                        // The typeface is fetched from FontCache each time the span is drawn, not
                        // once when the span is created.
                        val customTypefaceSpan = object : CharacterStyle() {
                            override fun updateDrawState(ds: TextPaint) {
                                val font = FontCache.getTypeface(
                                    titleView.context,
                                    R.font.font_bold
                                )

                                ds.typeface = font
                            }
                        }
                        spannableStringBuilder.setSpan(
                            customTypefaceSpan,
                            startIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // The builder is copied into an immutable SpannedString before it is set on
                    // the view.
                    tvCount.text = SpannedString(spannableStringBuilder)
                } else {
                    tvCount.text = str
                }
                // The digit conversion runs after the text and spans are in place, so it acts on
                // the final text.
                if (LocaleUtils.isPersianLocale()) {
                    titleView.tvCount.convertToPersianDigits()
                }
            }
        }
    }

    inner class EmptyHolder(private val emptyView: FreeCoinsLayout) : BaseHolder(emptyView) {
        override fun bind(item: ProfileState) {
            emptyView.bAdd.setOnClickAction {
                onAddAccountClicked.invoke()
            }
        }
    }

    inner class AccountItemHolder(private val accountView: AccountItemView) :
        BaseHolder(accountView) {
        override fun bind(item: ProfileState) {
            // The cast holds because UserState always maps to view type 1, which is built as an
            // AccountItemHolder.
            val userState = item as ProfileState.UserState
            val context = accountView.context
            accountView.tvTitle.text = userState.title
            // Under a Persian locale the flag follows the formatted number; otherwise it comes
            // first.
            accountView.tvSubtitle.text = if (LocaleUtils.isPersianLocale()) "${
                PhoneNumberUtil.formatInternational(
                    userState.phone
                )
            } ${userState.countryFlag}" else "${userState.countryFlag} ${
                PhoneNumberUtil.formatInternational(
                    userState.phone
                )
            }"
            // State 2 or 4 shows the restriction label. State 3 alone shows the delete button and
            // hides the arrow. State 1 or 4 shows the progress bar.
            accountView.tvRestrict.visibility =
                if (userState.state == 2 || userState.state == 4) View.VISIBLE else View.GONE
            accountView.bDelete.visibility = if (userState.state == 3) View.VISIBLE else View.GONE
            accountView.ivArrow.visibility = if (userState.state == 3) View.GONE else View.VISIBLE
            accountView.progressBar.visibility =
                if (userState.state == 1 || userState.state == 4) View.VISIBLE else View.GONE

            val pref = PreferencesRepo.getInstance(userState.status)
            val isShouldUseTdLib = pref.shouldUseTdLib
            val retrievedProfileURI = PreferencesRepo.getInstance(userState.status).userProfTdLib
            // In this branch the photo views stay hidden and only the Empty views are used. They
            // get either the stored URI or a letter placeholder.
            if (isShouldUseTdLib) {
                accountView.ivProf.visibility = View.GONE
                accountView.ivProfSmall.visibility = View.GONE
                // The two lines below show exactly one Empty view: the small one for states 1 and
                // 4, the large one for every other state.
                accountView.ivProfEmpty.visibility =
                    if (userState.state != 1 && userState.state != 4) View.VISIBLE else View.GONE
                accountView.ivProfSmallEmpty.visibility =
                    if (userState.state == 1 || userState.state == 4) View.VISIBLE else View.GONE
                // A state-3 row never loads the stored URI; it always falls back to the letter
                // placeholder.
                if (retrievedProfileURI.isNotEmpty() && userState.state != 3) {
                    // With cross-fade enabled, the previous drawable fades out while the loaded
                    // image fades in, instead of the new one fading in over it.
                    val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                    // The same URI is loaded into both views, whichever one is visible, with a
                    // center crop followed by a circle crop.
                    Glide.with(context).load(retrievedProfileURI).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                        .circleCrop()
                        .into(accountView.ivProfEmpty)
                    Glide.with(context).load(retrievedProfileURI).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                        .circleCrop()
                        .into(accountView.ivProfSmallEmpty)
                } else {
                    // The placeholder uses the first character of title in upper case, so title
                    // must not be empty; first() throws on an empty string.
                    accountView.ivProfEmpty.setPlaceholder(
                        userState.title.first().toString().uppercase(),
                        userState.level
                    )
                    accountView.ivProfSmallEmpty.setPlaceholder(
                        userState.title.first().toString().uppercase(),
                        userState.level
                    )
                }
            } else {
                // Here the avatar photo picks photo view or Empty view, and the state picks large
                // or small. Of the four conditions below, exactly one holds.
                val photo = userState.avatar?.photo
                accountView.ivProfSmall.visibility =
                    if ((userState.state == 1 || userState.state == 4) && photo != null) View.VISIBLE else View.GONE
                accountView.ivProfSmallEmpty.visibility =
                    if ((userState.state == 1 || userState.state == 4) && photo == null) View.VISIBLE else View.GONE
                accountView.ivProf.visibility =
                    if (userState.state != 1 && userState.state != 4 && photo != null) View.VISIBLE else View.GONE
                accountView.ivProfEmpty.visibility =
                    if (userState.state != 1 && userState.state != 4 && photo == null) View.VISIBLE else View.GONE
                // When a photo exists it is loaded into both the large and small photo views.
                if (userState.avatar?.photo != null) {
                    accountView.ivProf.addItem(userState.avatar, 0, userState.status)
                    accountView.ivProfSmall.addItem(userState.avatar, 0, userState.status)
                } else {
                    accountView.ivProfEmpty.setPlaceholder(
                        userState.title.first().toString().uppercase(),
                        userState.level
                    )
                    accountView.ivProfSmallEmpty.setPlaceholder(
                        userState.title.first().toString().uppercase(),
                        userState.level
                    )
                }
            }
            // Only state 3 gets a different background. A state outside 0–4 keeps whatever
            // background the recycled view last had.
            when (userState.state) {
                0 -> accountView.background = ContextCompat.getDrawable(context, R.drawable.telegram_account_background)
                1 -> accountView.background = ContextCompat.getDrawable(context, R.drawable.telegram_account_background)
                2 -> accountView.background = ContextCompat.getDrawable(context, R.drawable.telegram_account_background)
                3 -> accountView.background = ContextCompat.getDrawable(context, R.drawable.telegram_account_banned_or_logged_out_background)
                4 -> accountView.background = ContextCompat.getDrawable(context, R.drawable.telegram_account_background)
            }
            // The listeners are replaced on every bind, so a recycled view always reports the item
            // it currently shows.
            accountView.bDelete.setOnClickAction {
                onDeleteAccountClicked(
                    userState.status,
                    PhoneNumberUtil.formatInternational(userState.phone)
                )
            }

            accountView.setOnClickAction {
                // Taps on a state-3 row are ignored here; only its delete button responds.
                if (userState.state != 3)
                    onAccountClicked(
                        userState.status,
                        userState.createdAt,
                        userState.phone,
                        userState.title,
                        userState.username,
                        userState.countryFlag,
                        userState.level
                    )
            }
            // State 3 dims the background to 128 of 255 and the text and large pictures to 0.58.
            // The else branch restores full opacity because views are recycled.
            if (userState.state == 3) {
                accountView.background.alpha = 128
                accountView.ivProf.alpha = 0.58f
                accountView.ivProfEmpty.alpha = 0.58f
                accountView.tvTitle.alpha = 0.58f
                accountView.tvSubtitle.alpha = 0.58f
            } else {
                // 1f * 255 gives 255, fully opaque.
                accountView.background.alpha = (1f * 255).toInt()
                accountView.ivProf.alpha = 1f
                accountView.ivProfEmpty.alpha = 1f
                accountView.tvTitle.alpha = 1f
                accountView.tvSubtitle.alpha = 1f
            }

            // When the animation ends it hides the coin and sets selected back to false on this
            // same item, so a later bind of that item does not replay it.
            if (userState.selected) {
                accountView.ivCoin.visibility = View.VISIBLE
                animateRemoval(accountView.ivCoin, userState)
            }
        }

        private fun animateRemoval(view: View, item: ProfileState.UserState) {
            // The view rises 150 pixels and fades from 1 to 0.2 over 1000 ms, while moving
            // sideways at the same time.
            val animatorY = ObjectAnimator.ofFloat(view, "translationY", 0f, -150f)
            // Under a Persian locale the range is reversed, so the coin drifts left instead of
            // right.
            val randomX = randomBetween(
                0f,
                if (LocaleUtils.isPersianLocale()) -100f else 100f
            ) // Random X movement
            val animatorX = ObjectAnimator.ofFloat(view, "translationX", 0f, randomX)
            val animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f)

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animatorX, animatorY, animatorAlpha)
            animatorSet.duration = 1000
            animatorSet.interpolator = AccelerateDecelerateInterpolator() // Use the accelerate-decelerate interpolator
            // On end, translation and alpha are reset before the view is hidden, so the next
            // selected bind starts from a clean position.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(p0: Animator) {
                    super.onAnimationEnd(p0)
                    view.translationY = 0f
                    view.translationX = 0f
                    view.alpha = 1f
                    view.visibility = View.GONE
                    item.selected = false
                }
            })
            animatorSet.start()
        }

        private fun randomBetween(min: Float, max: Float): Float {
            val randomFraction = Random.nextFloat()
            // nextFloat returns a value in [0, 1). With min 0, max -100 and a fraction of 0.3, the
            // result is -30.
            return min + randomFraction * (max - min)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder {
        // A header built as type 0 gets a 24 dp top margin. One built by the else branch gets 16
        // dp. Account rows get 16 dp bottom and side margins.
        return when (viewType) {
            0 -> {
                TitleHolder(
                    AccountsHeaderLayout(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = 24.dpToPxInt()
                            bottomMargin = 0.dpToPxInt()
                            rightMargin = 0.dpToPxInt()
                            leftMargin = 0.dpToPxInt()
                        }
                    }
                )
            }

            1 -> {
                AccountItemHolder(
                    AccountItemView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = 0.dpToPxInt()
                            bottomMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                        }
                    }
                )
            }

            // The empty-state view fills the parent in both directions.
            3 -> {
                EmptyHolder(
                    FreeCoinsLayout(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.MATCH_PARENT
                        )
                    }
                )
            }

            else -> {
                TitleHolder(
                    AccountsHeaderLayout(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            bottomMargin = 0.dpToPxInt()
                            rightMargin = 0.dpToPxInt()
                            leftMargin = 0.dpToPxInt()
                        }
                    }
                )
            }
        }
    }

    /**
     * Any ProfileState subtype not matched here gets type 2, which onCreateViewHolder handles in
     * its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ProfileState.PageState -> 0
            is ProfileState.UserState -> 1
            is ProfileState.EmptyState -> 3
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Headers count as the same item when their page numbers match, and accounts when their phones
     * match. Mixed types and EmptyState never match, so an empty state is replaced rather than
     * updated.
     */
    class DiffCallback : DiffUtil.ItemCallback<ProfileState>() {
        override fun areItemsTheSame(oldItem: ProfileState, newItem: ProfileState): Boolean {
            return (oldItem is ProfileState.PageState && newItem is ProfileState.PageState &&
                    oldItem.page == newItem.page) ||
                    (oldItem is ProfileState.UserState && newItem is ProfileState.UserState &&
                            oldItem.phone == newItem.phone)
        }

        override fun areContentsTheSame(oldItem: ProfileState, newItem: ProfileState): Boolean {
            // Content comparison relies on ProfileState equality, so any field difference rebinds
            // the row.
            return oldItem == newItem
        }
    }
}
