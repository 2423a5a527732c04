/*
 * Shows one benefit passed in as a parcelable, along with an optional image URL. No presenter or
 * request is used, so doInitializations fills every view from the argument values alone. Labels
 * come from StringsManager and values come from the benefit. The more-information HTML goes into a
 * web view, or the web view is hidden. The know-more button can navigate inside the app, open an
 * external link, or both. An analytics event records the benefit id and title.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_benefit_details.*
import org.jetbrains.anko.bundleOf
import pt.inm.edenred.R
import pt.inm.edenred.helpers.downloadImage
import pt.inm.edenred.helpers.openExternalLink
import pt.inm.edenred.helpers.replaceHtmlToFitWebView
import pt.inm.edenred.http.edenred.entities.response.AdvantageResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

class BenefitDetailsFragment : AuthenticatedBaseFragment() {

    companion object {
        const val ADVANTAGE_ARGS_KEY = "ADVANTAGE_ARGS_KEY"
        const val ADVANTAGE_IMAGE_ARGS_KEY = "ADVANTAGE_IMAGE_ARGS_KEY"

        fun newInstance(advantageResponseData: AdvantageResponseData, imageUrl: String?): BenefitDetailsFragment {
            val args = Bundle()
            args.putString(ADVANTAGE_IMAGE_ARGS_KEY,imageUrl)
            args.putParcelable(ADVANTAGE_ARGS_KEY, advantageResponseData)
            val fragment = BenefitDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /* -------------------------------------------------- */
    /* Properties ---------------------------------------- */
    /* -------------------------------------------------- */

    private val advantageResponseData by lazy {
        // This is null when there are no arguments or no value under the key. Every use below goes
        // through ?., so missing data leaves views with null values instead of throwing.
        arguments?.getParcelable<AdvantageResponseData>(ADVANTAGE_ARGS_KEY)
    }

    private val advantageImageUrl by lazy {
        arguments?.getString(ADVANTAGE_IMAGE_ARGS_KEY)
    }

    /* -------------------------------------------------- */
    /* Initializations Methods --------------------------- */
    /* -------------------------------------------------- */

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {

    }

    override fun doInitializations(view: View) {
        benefitDetailCustomToolbarView.setLeftIconListener {
            screen.onBackPressed()
        }

        benefitsKnowMoreButton.setOnClickListener {
            // let is called without ?., so it runs even on null, and return@let skips the call.
            // The two blocks are independent: a benefit with both an internal mobile link and an
            // external link triggers both actions on one click.
            advantageResponseData?.internalLinkMobile.let {
                screen.navigateToScreen(it ?: return@let)
            }

            advantageResponseData?.externalLink.let {
                screen.openExternalLink(it ?: return@let)
            }
        }

        benefitsDetailContainerView.setTitle(advantageResponseData?.title)
        advantageImageUrl?.let { downloadImage(it, benefitDetailItemBenefitImage) }

        benefitDetailDiscountInformationView.setLabel(StringsManager.getString("benefits_detail_discount_label"))
        benefitDetailExpiringDateInformationView.setLabel(StringsManager.getString("benefits_detail_expiring_date_label"))
        val benefitText = advantageResponseData?.text
        // The benefit's own text is used only when it contains non-whitespace characters. For
        // example, null or "   " falls back to the localized default label.
        val buttonText = if (benefitText?.isNotBlank()==true) benefitText else StringsManager.getString("benefits_detail_know_more_button_label")
        benefitsKnowMoreButton.setText(buttonText)
        benefitDetailsMoreInformationWebView.setLabel(StringsManager.getString("benefits_detail_more_information_label"))
        benefitDetailItemBenefitPromo.setText(advantageResponseData?.rebateDescription)
        benefitDetailDiscountInformationView.setValue(advantageResponseData?.resume)
        benefitDetailExpiringDateInformationView.setValue(advantageResponseData?.validityDescription)

        //Button validations
        advantageResponseData?.internalLink?.let{
            // The button is made visible when internalLink is present. When neither link is
            // present, its visibility stays as the layout defines it.
            benefitsKnowMoreButton.visibility = View.VISIBLE
        } ?: run {
            // This is reached only when internalLink is null. The button is shown if an external
            // link exists.
            advantageResponseData?.externalLink?.let{
                benefitsKnowMoreButton.visibility = View.VISIBLE
            }
        }

        //WebView
        advantageResponseData?.moreInformation?.let {
            // An empty string hides the web view, just as a null value does below.
            if(it.isNotEmpty()) {
                val html = it.replaceHtmlToFitWebView(screen)
                benefitDetailsMoreInformationWebView.setHtml(html)
            } else
                benefitDetailsMoreInformationWebView.visibility = View.GONE
        } ?: run {
            benefitDetailsMoreInformationWebView.visibility = View.GONE
        }

        // When the benefit is missing, id.toString() on null produces the text "null", and the
        // title is sent as null.
        this.screen.sendAnalyticsEvent("benefit_id", bundleOf("id" to advantageResponseData?.id.toString(), "title" to advantageResponseData?.title
        ))

    }

    override fun getStackLevel(): StackLevel {
        return StackLevel.SECOND_LEVEL
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_benefit_details
    }


}
