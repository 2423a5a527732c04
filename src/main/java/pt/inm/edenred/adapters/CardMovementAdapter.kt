/*
 * Binds a card's movements into rows that all share one layout, and each row shows either a month
 * header, a movement entry or a trailing "see more" link. For wallet cards, getItemCount adds one
 * position at the end. onBindViewHolder gives that position a placeholder wrapper, and bind shows
 * only the link there. Wallet rows read description, date, availableAmount and type. Other rows
 * read transactionName, transactionDate, balance and category. Wallet movements with a negative
 * amount also get an options icon that opens the receipt sheet.
 */
package pt.inm.edenred.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import pt.inm.edenred.R
import pt.inm.edenred.entities.cardWrapper.CardWrapper
import pt.inm.edenred.entities.cardWrapper.DATE_CARD_WRAPPER_TYPE
import pt.inm.edenred.enums.CardTypesEnum
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.toFormattedValue
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.applyAmountMovementFormatAndStyle
import pt.inm.edenred.helpers.getDrawableTypeCategory
import pt.inm.edenred.helpers.getDrawableWalletTypeCategory
import pt.inm.edenred.helpers.TextHelper
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.MovementListResponseData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.fragments.authenticated.cards.OpenReceiptOptionsBottomSheetDialogFragment
import pt.inm.edenred.ui.screens.base.Screen

/**
 * If hasMoreItems is null or false, the link row stays blank. If onSeeMoreClickAction is null,
 * tapping the link does nothing.
 */
class CardMovementAdapter(screen: Screen,
                          items: ArrayList<CardWrapper>,
                          val card: CardModelResponseData,
                          val hasMoreItems: Boolean? = false,
                          val onSeeMoreClickAction: (() -> Unit)? = null) : RecyclerViewBaseAdapter<CardWrapper, Screen, CardMovementAdapter.CardMovementHolder>(screen, items) {

	inner class CardMovementHolder(screen: Screen, view: View) : RecyclerViewBaseViewHolder<CardWrapper, Screen, Any>(screen, view) {
		override fun bind(item: CardWrapper, position: Int) {
			// Views are recycled, so the options icon is hidden first on every bind. Only the
			// negative-amount wallet check below shows it again.
			containerView.findViewById<AppCompatImageView>(R.id.movementMoreOptionsImageView).visibility = View.INVISIBLE
			if (item.cardWrapperType == DATE_CARD_WRAPPER_TYPE) {
				containerView.findViewById<LinearLayout>(R.id.cardMovementDateItem).visible()
				containerView.findViewById<RelativeLayout>(R.id.cardMovementItem).gone()
				// The header falls back to transactionDate when date is null. If both are null,
				// the label gets null text.
				val date = if (item.movementListResponseData.date == null) {
					item.movementListResponseData.transactionDate
				} else {
					item.movementListResponseData.date
				}
				containerView.findViewById<AppCompatTextView>(R.id.cardMovementDateItemDateLabel).text = date?.formatDate("MMMM yyyy")
				containerView.findViewById<AppCompatTextView>(R.id.cardMovementsItemSeeMore).gone()
			} else if (isWallet()) {
				// In a wallet list the last position is always the placeholder row that holds the
				// link.
				if (position == itemCount - 1) {
					containerView.findViewById<AppCompatTextView>(R.id.cardMovementsItemSeeMore).setOnClickListener {
						onSeeMoreClickAction?.invoke()
					}

					containerView.findViewById<LinearLayout>(R.id.dividerLightGrey).gone()
					containerView.findViewById<LinearLayout>(R.id.cardMovementDateItem).gone()
					containerView.findViewById<RelativeLayout>(R.id.cardMovementItem).gone()
					// It uses invisible rather than gone, so the blank link row still takes up its
					// space.
					if (hasMoreItems == true) {
						containerView.findViewById<AppCompatTextView>(R.id.cardMovementsItemSeeMore).visible()
					} else {
						containerView.findViewById<AppCompatTextView>(R.id.cardMovementsItemSeeMore).invisible()
					}

					TextHelper.setTextViewHtml(
							screen,
							containerView.findViewById<AppCompatTextView>(R.id.cardMovementsItemSeeMore),
							StringsManager.getString("cards_wallet_see_more"),
							R.color.colorDark,
							R.color.colorFullTransparency,
							R.color.colorGreyishRebranding,
							R.color.colorFullTransparency,
							true,
							null)
				} else {
					// Ordinary wallet rows show the divider, while the link row above hides it.
					containerView.findViewById<LinearLayout>(R.id.dividerLightGrey).visible()
					containerView.findViewById<AppCompatTextView>(R.id.cardMovementsItemSeeMore).gone()
					containerView.findViewById<LinearLayout>(R.id.cardMovementDateItem).gone()
					containerView.findViewById<RelativeLayout>(R.id.cardMovementItem).visible()

					val movementData = item.movementListResponseData
					// A null or empty description shows the localized "empty transaction name"
					// string.
					if (movementData.description.isNullOrEmpty()) {
						containerView.findViewById<AppCompatTextView>(R.id.cardMovementItemDescribeLabel).text = StringsManager.getString("card_movement_empty_transaction_name")
					} else {
						containerView.findViewById<AppCompatTextView>(R.id.cardMovementItemDescribeLabel).text = movementData.description
					}
					// Date and time come from the same value and fill the two slots of the
					// "cards_movements_datetime" pattern. A null date passes null to both.
					val dateFormatted = movementData.date?.formatDate("dd/MM/yyyy")
					val timeFormatted = movementData.date?.formatDate("HH:mm")
					containerView.findViewById<AppCompatTextView>(R.id.cardMovementItemDateLabel).text = String.format(StringsManager.getString("cards_movements_datetime"), dateFormatted, timeFormatted)
					applyAmountMovementFormatAndStyle(containerView.findViewById(R.id.cardMovementItemAmountLabel), movementData.amount)
					// availableAmount must be non-null for wallet movements, because the !! throws
					// otherwise.
					containerView.findViewById<AppCompatTextView>(R.id.cardMovementItemBalanceLabel).text = String.format(StringsManager.getString("card_movement_format"), movementData.availableAmount!!.toFormattedValue())
					if (movementData.type != null) {
						// Fund transfers take their icon from the card's product details
						val drawableTypeCategory = if (movementData.type == "FUND_TRANSFER") {
							// If productDetails is null the drawable is null, so the icon is
							// hidden.
							card.productDetails?.let { getDrawableWalletTypeCategory(screen, it) }
						} else {
							// type is non-null here because of the check before this branch.
							getDrawableWalletTypeCategory(screen, movementData.type!!)
						}
						if (drawableTypeCategory != null) {
							containerView.findViewById<AppCompatImageView>(R.id.cardMovementItemTypeImageView).setImageDrawable(drawableTypeCategory)
							containerView.findViewById<AppCompatImageView>(R.id.cardMovementItemTypeImageView).visible()
						} else {
							containerView.findViewById<AppCompatImageView>(R.id.cardMovementItemTypeImageView).invisible()
						}
					} else {
						// The image is set to ic_others but left invisible.
						containerView.findViewById<AppCompatImageView>(R.id.cardMovementItemTypeImageView).invisible()
						containerView.findViewById<AppCompatImageView>(R.id.cardMovementItemTypeImageView).setImageDrawable(ContextCompat.getDrawable(screen, R.drawable.ic_others))
					}
				}


				// This check runs for every wallet row, the link row included. compareTo > 0 means
				// the amount is below zero. For example, -12.50 gives 1, so the icon is shown.
				// Zero or a positive amount keeps it hidden from the reset at the top of bind.
				if (item.movementListResponseData.amount != null) {
					if (BigDecimal.ZERO.compareTo(item.movementListResponseData.amount) > 0) {
						containerView.findViewById<AppCompatImageView>(R.id.movementMoreOptionsImageView).visibility = View.VISIBLE
						containerView.findViewById<AppCompatImageView>(R.id.movementMoreOptionsImageView).setOnClickListener {
							// The sheet gets this movement, the card and a payments-origin tag.
							OpenReceiptOptionsBottomSheetDialogFragment.newInstance(item.movementListResponseData, card, "RECEIPT_ORIGIN_CARD_PAYMENTS").show(screen.supportFragmentManager, "RECEIPT_OPTIONS_SHEET_DIALOG")
						}
					}
				}


			} else {
				// Non-wallet lists have no link row, so the link is always gone here.
				containerView.findViewById<LinearLayout>(R.id.cardMovementDateItem).gone()
				containerView.findViewById<AppCompatTextView>(R.id.cardMovementsItemSeeMore).gone()
				containerView.findViewById<RelativeLayout>(R.id.cardMovementItem).visible()

				val movementData = item.movementListResponseData
				if (movementData.transactionName.isNullOrEmpty()) {
					containerView.findViewById<AppCompatTextView>(R.id.cardMovementItemDescribeLabel).text = StringsManager.getString("card_movement_empty_transaction_name")
				} else {
					containerView.findViewById<AppCompatTextView>(R.id.cardMovementItemDescribeLabel).text = movementData.transactionName
				}
				val dateFormatted = movementData.transactionDate?.formatDate("dd/MM/yyyy")
				val timeFormatted = movementData.transactionDate?.formatDate("HH:mm")
				containerView.findViewById<AppCompatTextView>(R.id.cardMovementItemDateLabel).text = String.format(StringsManager.getString("cards_movements_datetime"), dateFormatted, timeFormatted)
				applyAmountMovementFormatAndStyle(containerView.findViewById(R.id.cardMovementItemAmountLabel), movementData.amount)

				// balance must be non-null for non-wallet movements, or the !! throws.
				containerView.findViewById<AppCompatTextView>(R.id.cardMovementItemBalanceLabel).text = String.format(StringsManager.getString("card_movement_format"), movementData.balance!!.toFormattedValue())
				if (movementData.category != null) {
					// The icon is looked up by category id. If no drawable matches, the icon is
					// hidden.
					val drawableTypeCategory = getDrawableTypeCategory(screen, movementData.category!!.id)
					if (drawableTypeCategory != null) {
						containerView.findViewById<AppCompatImageView>(R.id.cardMovementItemTypeImageView).setImageDrawable(drawableTypeCategory)
						containerView.findViewById<AppCompatImageView>(R.id.cardMovementItemTypeImageView).visible()
					} else {
						containerView.findViewById<AppCompatImageView>(R.id.cardMovementItemTypeImageView).invisible()
					}
				} else {
					containerView.findViewById<AppCompatImageView>(R.id.cardMovementItemTypeImageView).invisible()
				}
			}
		}
	}

	/**
	 * This is evaluated on each call, so the row count and the branch chosen in bind follow the
	 * card's current product.
	 */
	private fun isWallet(): Boolean = card.product?.productType == CardTypesEnum.WALLET.cardType

	override fun createViewHolder(screen: Screen, view: View): CardMovementHolder = CardMovementHolder(screen, view)

	// Wallet cards get one extra trailing row for the "see more" link
	override fun getItemCount(): Int {
		// For example, a wallet with 5 movements gives 6 rows. Positions 0 to 4 are movements and
		// position 5 is the link.
		return if (isWallet()) {
			items.size + 1
		} else {
			items.size
		}
	}

	override fun onBindViewHolder(holder: CardMovementHolder, position: Int) {
		// The extra position has no entry in items, so indexing items there would go out of range.
		// A placeholder wrapper is passed instead.
		if (position == itemCount - 1 && isWallet()) {
			val movementElement = CardWrapper(0, MovementListResponseData())
			holder.bind(movementElement, position)
		} else {
			holder.bind(items[position], position)
		}
	}

	/**
	 * The header, movement and link rows all come from this one layout, and bind toggles its
	 * sub-containers.
	 */
	override fun getItemLayoutRscId(): Int {
		return R.layout.movement_item
	}
}
