/*
 * Shows a list of accounts as user rows plus an add-account row, built on ListAdapter so that
 * setAccounts diffs each new list against the old one through DiffCallback. getItemViewType picks
 * the row kind from the item's class, onCreateViewHolder builds the matching view, and each
 * holder's bind fills it and attaches its click listeners. The flags isSelectionMode and isLocked
 * are read both when a row is bound and when it is clicked. The four lateinit callbacks must be
 * assigned before any click reaches them, or Kotlin throws UninitializedPropertyAccessException.
 */
package ralrira.ui.adapters

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import gram.members.android.R
import app.locale.LocaleUtils
import ralrira.data.local.PreferencesRepo
import ralrira.utilities.PhoneNumberUtil
import models.SwitchAccountItem
import app.extensions.addItem
import app.extensions.getThemeDrawable
import app.extensions.setOnClickAction
import app.ui.views.AccountUserView
import app.ui.views.AddAccountView

class SwitchAccountAdapter :
	ListAdapter<SwitchAccountItem, SwitchAccountAdapter.ItemHolder>(DiffCallback()) {

	companion object {
		const val VIEW_TYPE_USER = 0
		const val VIEW_TYPE_ADD_ITEM = 1
	}

	/**
	 * Plain field with no setter logic: changing this or isLocked does not rebind existing rows on
	 * its own.
	 */
	var isSelectionMode = false
	var isLocked = false

	lateinit var onUserClicked: (Long) -> Unit
	lateinit var onAddClicked: () -> Unit
	lateinit var onDelete: (Int) -> Unit
	/**
	 * Receives the user id, the item's current checked state (not the new one), and the row's
	 * adapter position.
	 */
	lateinit var onCheck: (Long, Boolean, Int) -> Unit

	// The setter forms the account sheets call.
	fun setAccounts(items: List<SwitchAccountItem>) = submitList(items)
	/**
	 * Both JvmName annotations are needed because the lateinit properties already generate JVM
	 * setters with these exact names and signatures.
	 */
	@JvmName("listenOnUserClicked")
	fun setOnUserClicked(listener: (Long) -> Unit) { onUserClicked = listener }
	@JvmName("listenOnAddClicked")
	fun setOnAddClicked(listener: () -> Unit) { onAddClicked = listener }

	override fun onBindViewHolder(holder: ItemHolder, position: Int) {
		holder.bind(getItem(position))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
		return if (viewType == VIEW_TYPE_USER) {
			val v = AccountUserView(parent.context).apply {
				// isSelectionMode is read here only when the view is created, so recycled views
				// keep the value they were created with.
				setAutoJoinSelection(isSelectionMode)
				layoutParams = RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT,
					RecyclerView.LayoutParams.WRAP_CONTENT
				)
			}
			UserItemHolder(v)
		} else {
			val v = AddAccountView(parent.context).apply {
				layoutParams = RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT,
					RecyclerView.LayoutParams.WRAP_CONTENT
				)
			}
			AddItemHolder(v)
		}
	}

	/**
	 * Every item that is not a User is treated as the add row.
	 */
	override fun getItemViewType(position: Int) = if (getItem(position) is SwitchAccountItem.User) {
		VIEW_TYPE_USER
	} else {
		VIEW_TYPE_ADD_ITEM
	}

	inner class AddItemHolder(private val addView: AddAccountView) : ItemHolder(addView) {
		override fun bind(item: SwitchAccountItem) {
			item as SwitchAccountItem.Add
			addView.setOnClickListener { onAddClicked() }
			addView.background = addView.context.getThemeDrawable(android.R.attr.selectableItemBackground)
		}
	}

	inner class UserItemHolder(private val userView: AccountUserView) : ItemHolder(userView) {

		private val preferences = PreferencesRepo.getInstance(0)
		private var restrictionTimer: RestrictionTimer? = null

		override fun bind(item: SwitchAccountItem) {
			item as SwitchAccountItem.User
			// Holders are recycled, so any countdown left from a previous binding is cancelled
			// first; otherwise its ticks would keep writing into this reused row.
			restrictionTimer?.cancel()
			restrictionTimer = null

			//Prepare views
			userView.switch.isVisible = isSelectionMode
			userView.b.isVisible = !isSelectionMode && !isLocked

			//Variables
			val firstName = item.user.first_name
			val lastName = item.user.last_name ?: ""

			userView.apply {
				bDelete.isGone = true
				// The status icon and text show for any of the four states; the pause icon marks
				// restricted or list-ended rows, and the limited icon marks full or limited rows.
				tvRestrictionTime.isVisible = item.isRestricted || item.isFull || item.isLimited || item.isListEnded
				ivStatus.isVisible = item.isRestricted || item.isFull || item.isLimited || item.isListEnded
				ivStatus.setImageResource(
					if (item.isRestricted || item.isListEnded)
						R.drawable.ic_pause_20
					else
						R.drawable.ic_limited_20
				)

				// The first matching state wins: an item that is both full and limited shows the
				// full text.
				if (item.isRestricted) {
					startRestrictionTimer(item.restrictionTime)
				} else if (item.isFull) {
					tvRestrictionTime.setText(R.string.full)
				} else if (item.isLimited) {
					tvRestrictionTime.setText(R.string.limited)
				} else if (item.isListEnded) {
					tvRestrictionTime.setText(R.string.end_list)
				}
			}
			// The phone number is formatted first, the primary label is appended, and the digits
			// of the whole string are then localized.
			val subtitle = if (item.isPrimary) {
				LocaleUtils.localizeDigits(
					PhoneNumberUtil.format(item.user.phone) + " (${userView.context.getString(R.string.primary)})"
				)
			} else {
				LocaleUtils.localizeDigits(
					PhoneNumberUtil.format(item.user.phone)
				)
			}
			userView.apply {
				tvTitle.text = "$firstName $lastName"
				tvSubtitle.text = subtitle
				if (LocaleUtils.isRtl()) {
					// Keeps the phone number reading left to right under a right-to-left locale.
					tvSubtitle.textDirection = View.TEXT_DIRECTION_LTR
				}
				ivProf.addItem(item.user)
				b.isChecked = item.isChecked
				switch.isChecked = item.isChecked
			}

			// A row tap is forwarded to both b and switch. Each of their listeners ignores the
			// mode it does not belong to, so only one of them acts. Locked or full rows ignore the
			// tap.
			userView.setOnClickListener {
				if (isLocked) {
					return@setOnClickListener
				}
				if (item.isFull) {
					return@setOnClickListener
				} else {
					userView.b.performClick()
					userView.b.isPressed = true
					userView.switch.performClick()
					userView.switch.isPressed = true
				}
			}
			userView.b.setOnClickListener {
				if (isSelectionMode) {
					return@setOnClickListener
				}
				if (item.isFull) {
					return@setOnClickListener
				} else {
					onUserClicked(item.user.id)
				}
			}
			userView.switch.setOnClickListener {
				if (!isSelectionMode) {
					return@setOnClickListener
				}
				if (item.isFull) {
					return@setOnClickListener
				} else {
					// bindingAdapterPosition is RecyclerView.NO_POSITION (-1) once the item has
					// been removed from the adapter.
					onCheck(item.user.id, item.isChecked, bindingAdapterPosition)
				}
			}
			userView.bDelete.setOnClickAction {
				onDelete(bindingAdapterPosition)
			}

			//Limited or full accounts are shown disabled
			if (item.isLimited || item.isFull) {
				setItemUnavailable()
			} else {
				setItemAvailable()
			}
		}

		private fun startRestrictionTimer(restrictionTime: Long?) {
			// A null time, or one of 1000 ms or less, starts no countdown.
			if (restrictionTime != null && restrictionTime > 1000) {
				restrictionTimer = RestrictionTimer(restrictionTime, 1000, this).also { it.start() }
			}
		}

		private fun hideRestrictionViews() {
			userView.ivStatus.isGone = true
			userView.tvRestrictionTime.isGone = true
		}

		private fun setItemAvailable() {
			itemView.apply {
				isEnabled = true
				isClickable = true
				isFocusable = true
			}
			userView.apply {
				ivProf.alpha = 1f
				tvTitle.alpha = 1f
				tvSubtitle.alpha = 1f
				switch.alpha = 1f
				switch.isClickable = true
				switch.isEnabled = true
				switch.isFocusable = true
			}
		}

		private fun setItemUnavailable() {
			itemView.apply {
				isEnabled = false
				isClickable = false
				isFocusable = false
			}
			userView.apply {
				ivProf.alpha = 0.5f
				tvTitle.alpha = 0.5f
				tvSubtitle.alpha = 0.5f
				switch.alpha = 0.5f
				switch.isClickable = false
				switch.isEnabled = false
				switch.isFocusable = false
			}
		}

		/**
		 * Ticks once per 1000 ms and writes into the holder that started it.
		 */
		inner class RestrictionTimer(
			restrictionTime: Long,
			countDownInterval: Long,
			private val holder: UserItemHolder
		) : CountDownTimer(restrictionTime, countDownInterval) {

			override fun onTick(millisUntilFinished: Long) {
				// For example, 3725000 ms is 3725 s, which gives hours 1, minutes 2 and seconds 5,
				// shown as "01:02:05". 125000 ms gives "02:05".
				val seconds = millisUntilFinished / 1000 % 60
				val minutes = millisUntilFinished / 1000 / 60 % 60
				val hours = millisUntilFinished / 1000 / 3600
				val s = if (hours == 0L) {
					String.format("%1\$02d:%2\$02d", minutes, seconds)
				} else {
					String.format("%1\$02d:%2\$02d:%3\$02d", hours, minutes, seconds)
				}
				holder.userView.tvRestrictionTime
					.text = holder.userView.context.getString(R.string.x_seconds, s)
			}

			/**
			 * When the countdown ends, the status icon and the time text are both hidden.
			 */
			override fun onFinish() {
				holder.hideRestrictionViews()
			}
		}
	}

	abstract inner class ItemHolder(private val holderView: View) :
		RecyclerView.ViewHolder(holderView) {

		abstract fun bind(item: SwitchAccountItem)
	}

	class DiffCallback : DiffUtil.ItemCallback<SwitchAccountItem>() {
		/**
		 * All add rows count as the same item, and user rows match by user id. Changes in content
		 * are then found by equality.
		 */
		override fun areItemsTheSame(oldItem: SwitchAccountItem, newItem: SwitchAccountItem): Boolean {
			return (oldItem is SwitchAccountItem.Add && newItem is SwitchAccountItem.Add)
				|| (oldItem is SwitchAccountItem.User && newItem is SwitchAccountItem.User
				&& oldItem.user.id == newItem.user.id)
		}

		override fun areContentsTheSame(oldItem: SwitchAccountItem, newItem: SwitchAccountItem): Boolean {
			return oldItem == newItem
		}
	}
}
