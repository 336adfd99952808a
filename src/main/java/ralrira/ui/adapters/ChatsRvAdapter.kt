/*
 * Turns a list of ChatListModel entries into RecyclerView rows: chat rows showing photo, title, a
 * member-count subtitle, a pin and an order button, plus a global-search header row. A DiffUtil
 * callback keyed on chat id lets submitted lists animate. When a chat's member count is unknown,
 * binding it may ask MessagesController to load the full chat info. The adapter listens for
 * chatInfoDidLoad on NotificationCenter and re-binds the matching row once that info arrives.
 * selectedChats holds the selection, and while it is non-empty a row tap goes to the selection
 * callback instead of the order flow.
 */
package ralrira.ui.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewConfiguration

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView

import common.onChatOrderClicked

import app.ui.views.ChatItemView as ChatsRvItemView
import app.ui.views.TutorialBannerView as TutorialView

import formatting.formatCount

import app.extensions.isDarkTheme
import app.extensions.loadChatPhoto
import app.extensions.resolveColorAttr
import app.extensions.resolveDrawableAttr
import app.extensions.setFontRes
import app.extensions.setOnClick
import app.extensions.setTextColorAttr

import gram.members.android.R

import ralrira.data.models.ChatListModel
import app.ui.views.UpdatePromptView as OptionalUpdateView
import ralrira.utilities.Metrics

import org.telegram.messenger.ChatObject
import org.telegram.messenger.MessagesController
import org.telegram.messenger.NotificationCenter
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.TLRPC

/**
 * ListAdapter owns the current list, and submitted lists are diffed through ChatDiffCallback. The
 * adapter also acts as the NotificationCenter observer that refreshes rows after full chat info
 * loads.
 */
class ChatsRvAdapter : ListAdapter<ChatListModel, RecyclerView.ViewHolder>(ChatDiffCallback()),
    NotificationCenter.NotificationCenterDelegate {
        /**
         * Invoked when the tutorial row's close button is tapped.
         */
        var tutorialListener: (() -> Unit)? = null
        private set

        /**
         * Receives the tapped model after onChatClick has run its order steps, and only when no
         * chats are selected.
         */
        var chatClickListener: ((ChatListModel.ChatModel) -> Unit)? = null
        private set

        var modelLongClickListener: ((ChatListModel.ChatModel) -> Unit)? = null
        private set

        /**
         * Invoked on long click, and on a plain tap while any chat is selected, so it is where
         * selection is toggled.
         */
        var chatLongClickListener: ((TLRPC.Chat) -> Unit)? = null
        private set

        /**
         * Extra top margin for whichever chat row is bound at adapter position 0.
         */
        var topMargin = 0
        private set

        /**
         * Chats are matched by id, not by reference, when bind decides whether a row is drawn as
         * selected.
         */
        val selectedChats: MutableList<TLRPC.Chat> = ArrayList()

        /**
         * Registers for chatInfoDidLoad under the account that is selected when the adapter is
         * built.
         */
        init {
            NotificationCenter.getInstance(selectedAccount)
                    .addObserver(this, NotificationCenter.chatInfoDidLoad)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            NotificationCenter.getInstance(selectedAccount)
                    .addObserver(this, NotificationCenter.chatInfoDidLoad)
        }

        /**
         * Stops observing when detached, so a detached adapter no longer receives
         * notifyItemChanged calls from loads.
         */
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            NotificationCenter.getInstance(selectedAccount)
                    .removeObserver(this, NotificationCenter.chatInfoDidLoad)
        }

        /**
         * Read from UserConfig on every access, so it follows whichever account is currently
         * selected.
         */
        private val selectedAccount: Int
        get() = UserConfig.selectedAccount

        private val messagesController
        get() = MessagesController.getInstance(selectedAccount)

        /**
         * A non-empty selection puts rows into selection mode, which changes both the click
         * handling and the row background.
         */
        val hasSelectedChats
        get() = selectedChats.isNotEmpty()

        /**
         * When true, bind skips member-count loading and shows the username as the subtitle.
         */
        private var searching = false
        val isSearching
        get() = searching

    /**
     * Only chatInfoDidLoad is registered in this class, so id is not checked. The first argument
     * is taken to be the loaded ChatFull.
     */
    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {
        if (args.isEmpty()) return
        val chatFull = args[0] as TLRPC.ChatFull
        val position = currentList.indexOfFirst {
            it is ChatListModel.ChatModel && it.chat.id == chatFull.id
        }

        // Re-binding the row lets bind read the now-cached count through getChatFull. If no row
        // shows that chat, nothing happens.
        if (position != -1) notifyItemChanged(position)
    }

    /**
     * The when has no else branch, so ChatListModel is sealed with exactly these two subtypes.
     * Search items map to type 2 and chats to type 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ChatListModel.GlobalSearchItem -> 2
            is ChatListModel.ChatModel -> 3
        }
    }

    /**
     * Search and update rows need no binding. The cast holds because ChatHolder is created only
     * for type 3, and only ChatModel returns that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position)
        if (holder is TutorialHolder) holder.bind()
        if (holder is ChatHolder) holder.bind(model as ChatListModel.ChatModel)
    }

    /**
     * Layout param -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Any type outside 0 to 3 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TutorialHolder(TutorialView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(-1, -2)
            })
            1 -> UpdateHolder(OptionalUpdateView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(-1, -2)
            })
            // The global-search header is a fixed 32dp-tall text row with 16dp side padding.
            2 -> SearchHolder(MaterialTextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(-1, Metrics.dp(32))
                gravity = Gravity.CENTER_VERTICAL
                setPadding(Metrics.dp(16), paddingTop, Metrics.dp(16), paddingBottom)
                // In dark theme the background is white at alpha 10 of 255, a faint lightening; in
                // light theme it uses the placeHolderColor attribute.
                setBackgroundColor(if (context.isDarkTheme()) {
                    ColorUtils.setAlphaComponent(Color.WHITE, 10)
                } else {
                    context.resolveColorAttr(R.attr.placeHolderColor)
                })
                setTextColor(context.resolveColorAttr(android.R.attr.textColorHint))
                setText(R.string.global_search)
                setFontRes(R.font.font_regular)
            })
            3 -> ChatHolder(ChatsRvItemView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(-1, -2)
            })
            else -> throw IllegalStateException()
        }
    }

    class UpdateHolder(currentView: OptionalUpdateView) : RecyclerView.ViewHolder(currentView)

    inner class TutorialHolder(private val tutorialView: TutorialView)
        : RecyclerView.ViewHolder(tutorialView) {
            fun bind() {
                tutorialView.apply {
                    // Sets an 8dp top margin on the tutorial view's existing margin params each
                    // time it is bound.
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = Metrics.dp(8)
                    }
                    tvTutorial.setText(R.string.home_tutorial)
                    ibCloseTutorial.setOnClick {
                        tutorialListener?.invoke()
                    }
                }
            }
        }

    class SearchHolder(currentView: MaterialTextView) : RecyclerView.ViewHolder(currentView)

    /**
     * Binds one chat row and wires its taps. The helpers read adapter state (selectedChats,
     * isSearching, listeners) from the outer class.
     */
    inner class ChatHolder(private val chatView: ChatsRvItemView)
        : RecyclerView.ViewHolder(chatView) {
            private val context: Context
            get() = chatView.context

            fun bind(model: ChatListModel.ChatModel) {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The adapter's topMargin is applied only when bindingAdapterPosition returns 0, and every other
                    // row is reset to 0. Reassigning layoutParams makes the change take effect.
                    topMargin = if (bindingAdapterPosition == 0) this@ChatsRvAdapter.topMargin else 0
                    itemView.layoutParams = this
                }

                val chat = model.chat

                // Recent search entries show the history icon and hide the order button; all other
                // rows do the opposite.
                chatView.ivSearchHistory.visibility = if (model.recent) View.VISIBLE else View.GONE
                chatView.btnOrder.visibility = if (!model.recent) View.VISIBLE else View.GONE
                chatView.ivError.visibility = if (model.error) View.VISIBLE else View.GONE

                // Rows that are not recent get a primary-colour tint when selected and no
                // background otherwise. Recent rows get the theme's selectable ripple.
                itemView.background = if (!model.recent) {
                    if (selectedChats.find { it.id == chat.id } != null) {
                        chatView.btnOrder.setTextColor(ContextCompat.getColor(context, R.color.blue_text_on_background))
                        // The alpha is 50 of 255 in dark theme and 30 in light theme, so the tint
                        // stays subtle on either background.
                        ColorDrawable(
                            ColorUtils.setAlphaComponent(
                                context.resolveColorAttr(R.attr.colorPrimary),
                                if (context.isDarkTheme()) 50 else 30
                            )
                        )
                    } else {
                        chatView.btnOrder.setTextColorAttr(R.attr.colorPrimary)
                        null
                    }
                } else {
                    context.resolveDrawableAttr(R.attr.selectableItemBackground)
                }

                // Runs only for public chats whose count is still 0 and only outside search. A
                // cached full info with a non-zero count is copied onto the chat; otherwise a load
                // is requested, and its completion re-binds this row through
                // didReceivedNotification.
                if (chat.participants_count == 0 && !isSearching && chat.username != null) {
                    val info = messagesController.getChatFull(chat.id)
                    if (info != null) {
                        if (info.participants_count != 0) {
                            chat.participants_count = info.participants_count
                        } else {
                            messagesController.loadFullChat(chat.id, 0, false)
                        }
                    } else {
                        messagesController.loadFullChat(chat.id, 0, false)
                    }
                }

                chatView.ivChatPhoto.loadChatPhoto(chat)

                // Title matching ignores case. Only the first occurrence is coloured.
                val titleQuery = model.query
                if (titleQuery == null) {
                    chatView.tvChatTitle.text = chat.title
                } else {
                    val title = chat.title
                    if (!title.contains(titleQuery, true)) {
                        chatView.tvChatTitle.text = title
                    } else {
                        // Highlight the part of the title matching the search query
                        val builder = SpannableStringBuilder(title)
                        // Example: title "Kotlin Devs" with query "dev" gives start 7 and end 10,
                        // so "Dev" is drawn in colorPrimary.
                        val start = title.indexOf(titleQuery, 0, true)
                        val end = titleQuery.length + start
                        builder.setSpan(object : CharacterStyle() {
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = context.resolveColorAttr(R.attr.colorPrimary)
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        chatView.tvChatTitle.text = SpannedString(builder)
                    }
                }

                // The row counts as updating only while a full-chat load for it is in progress,
                // matching the conditions under which bind starts such loads.
                val isUpdating = messagesController.isLoadingFullChat(chat.id) &&
                        !isSearching && chat.username != null

                // The first match wins: private chats never show a count, a pending load shows the
                // updating text, and search shows the username.
                val membersCount = when {
                    chat.username == null -> context.getString(R.string.private_chat)
                    isUpdating -> context.getString(R.string.updating)
                    isSearching -> context.getString(R.string.username, chat.username)
                    else -> {
                        val membersCount = chat.participants_count

                        // A count of 0 or 1 uses chat_member and anything above 1 uses
                        // chat_members. For example, 1 gives chat_member and 2 gives chat_members,
                        // each with formatCount applied.
                        context.getString(R.string
                                .chat_member.takeUnless { membersCount > 1 } ?: R.string.chat_members,
                            formatCount(membersCount)
                        )
                    }
                }

                // The subtitle font is switched whenever the text contains an '@' character.
                if ('@' in membersCount)
                    chatView.tvSubtitle.typeface = ResourcesCompat.getFont(
                        context,
                        R.font.product_sans_regular
                    )

                // Query highlighting of the subtitle applies only to public chats, using the same
                // first-match, case-insensitive rule as the title.
                val subtitleQuery = model.query
                if (subtitleQuery != null && chat.username != null) {
                    if (!membersCount.contains(subtitleQuery, true)) {
                        chatView.tvSubtitle.text = membersCount
                    } else {
                        // Highlight the part of the subtitle matching the search query
                        val builder = SpannableStringBuilder(membersCount)
                        val start = membersCount.indexOf(subtitleQuery, 0, true)
                        val end = subtitleQuery.length + start
                        builder.setSpan(object : CharacterStyle() {
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = context.resolveColorAttr(R.attr.colorPrimary)
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        chatView.tvSubtitle.text = SpannedString(builder)
                    }
                } else {
                    // Outside query mode, chats where the user has admin rights wrap the subtitle
                    // in the admin string.
                    chatView.tvSubtitle.text = if (ChatObject.hasAdminRights(chat)) {
                        context.getString(R.string.admin, membersCount)
                    } else {
                        membersCount
                    }
                }

                // The spinner is shown exactly when the updating text is.
                chatView.ldvLoadingChatMembersCount.visibility = if (isUpdating)
                    View.VISIBLE else
                    View.GONE

                chatView.btnOrder.setOnClickListener { onChatClick(chat, model, it) }
                chatView.btnOrder.contentDescription = context.getString(R.string.order_member, chat.title)

                // An order of -1 means the chat is not pinned.
                chatView.ivPin.visibility =
                    if (model.order != -1L) View.VISIBLE else View.GONE

                // In selection mode a tap toggles selection. Otherwise it replays the order
                // button's click and keeps the button in its pressed state for the system press
                // duration, as visual feedback.
                itemView.setOnClick {
                    if (hasSelectedChats) {
                        chatLongClickListener?.invoke(chat)
                    } else {
                        chatView.btnOrder.performClick()
                        chatView.btnOrder.isPressed = true
                        chatView.btnOrder.postDelayed({ chatView.btnOrder.isPressed = false },
                            ViewConfiguration.getPressedStateDuration().toLong())
                    }
                }

                itemView.setOnLongClickListener {
                    onChatLongClick(chat, model, it)
                }
            }

            /**
             * Does nothing while chats are selected. Otherwise it runs onChatOrderClicked, puts
             * the chat into MessagesController, and then hands the model to chatClickListener.
             */
            private fun onChatClick(chat: TLRPC.Chat, model: ChatListModel.ChatModel, currentView: View) = if (hasSelectedChats) Unit else
                run {
                    onChatOrderClicked()
                    messagesController.putChat(chat, false)

                    chatClickListener?.invoke(model)
                }

            /**
             * Both long-click listeners fire. Returning true consumes the event, so no regular
             * click follows it.
             */
            private fun onChatLongClick(chat: TLRPC.Chat, model: ChatListModel.ChatModel, currentView: View): Boolean {
                chatLongClickListener?.invoke(chat)
                modelLongClickListener?.invoke(model)

                return true
            }
        }

    /**
     * Two chat entries are the same item when their chat ids match. Global-search items always
     * match one another, so the header row is treated as a single stable item.
     */
    class ChatDiffCallback : DiffUtil.ItemCallback<ChatListModel>() {
        override fun areItemsTheSame(oldItem: ChatListModel, newItem: ChatListModel): Boolean {
            val chats = oldItem is ChatListModel.ChatModel &&
                    newItem is ChatListModel.ChatModel &&
                    oldItem.chat.id == newItem.chat.id

            val search = oldItem is ChatListModel.GlobalSearchItem &&
                    newItem is ChatListModel.GlobalSearchItem

            return chats || search
        }

        /**
         * Contents are compared with ChatListModel's equals, so any difference it detects makes
         * DiffUtil re-bind the row.
         */
        override fun areContentsTheSame(
            oldItem: ChatListModel,
            newItem: ChatListModel
        ): Boolean {
            return oldItem == newItem
        }

    }

    companion object
}
