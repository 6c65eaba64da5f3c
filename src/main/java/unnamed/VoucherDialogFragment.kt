/*
 * Shows a voucher description in a dialog and asks whether to continue to a leadout URL. The
 * description, URL and header flag come in as arguments from newInstance. onCreateView runs
 * VoucherCodeExtractor on the description and makes a copy checkbox visible only when a code is
 * found. The positive button can copy that code to the clipboard, then reports RESULT_OK with the
 * URL and raw description to the target fragment. Every cancel path ends in onCancel, which
 * reports RESULT_CANCELED.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

/**
 * Dialog that shows a voucher code and asks whether to continue to the leadout url
 * Additionally, auto extracts the voucher code, if exists, so it can be copied to the clipboard
 */
class VoucherDialogFragment : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getDialog().setCanceledOnTouchOutside(true)
        inflater?.inflate(R.layout.view_voucher_dialog, container, false)?.let { view ->
            view.findViewById<TextView>(R.id.voucherTitle)!!.setText(R.string.title_voucher_instruction_iti)
            with(view.findViewById<TextView>(R.id.voucherSubtitle)!!) {
                text = resources.getString(R.string.voucher_head_lbl)
                // The header shows only when the argument is true. Missing arguments or a missing
                // key give GONE.
                visibility = if (getArguments()?.getBoolean(KEY_SHOW_HEADER, false) == true) View.VISIBLE else View.GONE
            }

            val voucherCode = getArguments()?.getString(KEY_VOUCHER_CODE)
            view.findViewById<TextView>(R.id.tvVoucherCode)!!.text = voucherCode
            val checkBox = view.findViewById<CheckBox>(R.id.cbVoucher)!!
            // Yields null for null, blank or ambiguous text. For example, "SAVE 10% with CODE20"
            // splits into SAVE, 10%, with and CODE20. After filtering, SAVE and CODE20 are left,
            // and since they differ the result is null.
            val extractedCode = VoucherCodeExtractor.extract(voucherCode)
            val hasExtractedCode = extractedCode != null
            if (hasExtractedCode) checkBox.visibility = View.VISIBLE

            with(view.findViewById<Button>(R.id.negativeBtn)!!) {
                setText(android.R.string.cancel)
                // cancel() routes through onCancel, so the cancel button reports the same result
                // as the back key or an outside touch.
                setOnClickListener { getDialog().cancel() }
            }
            with(view.findViewById<Button>(R.id.positiveBtn)!!) {
                setText(R.string.ok)
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Without a target fragment nothing is copied or reported, but the dialog
                        // is still dismissed.
                        getTargetFragment()?.let { fragment ->
                            if (hasExtractedCode && checkBox.isChecked) {
                                context?.let {
                                    (it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                                            .setPrimaryClip(ClipData.newPlainText(resources.getString(R.string.msg_copied), extractedCode))
                                }
                            }
                            getArguments()?.let { data ->
                                fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, Intent().apply {
                                    putExtra(KEY_LEADOUT_URL, data.getString(KEY_LEADOUT_URL))
                                    // The raw description argument is passed back here, not the
                                    // extracted code.
                                    putExtra(KEY_VOUCHER_CODE, data.getString(KEY_VOUCHER_CODE))
                                })
                            }
                        }
                        // dismiss(), unlike cancel(), does not call onCancel, so only RESULT_OK
                        // reaches the target.
                        getDialog().dismiss()
                    }
                })
            }
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
            return view
        }
        return null
    }

    override fun onCancel(dialog: DialogInterface?) {
        // The result carries no Intent, so the target gets neither URL nor code.
        getTargetFragment()?.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null)
        super.onCancel(dialog)
    }

    companion object {
        const val KEY_LEADOUT_URL = "LEADOUT_URL"
        const val KEY_SHOW_HEADER = "SHOW_HEADER"
        const val KEY_VOUCHER_CODE = "VOUCHER_CODE"

        fun newInstance(voucherCode: String, leadoutUrl: String) = VoucherDialogFragment().apply {
            setArguments(Bundle().apply {
                putString(KEY_VOUCHER_CODE, voucherCode)
                putString(KEY_LEADOUT_URL, leadoutUrl)
                // Instances built here always show the header.
                putBoolean(KEY_SHOW_HEADER, true)
            })
        }
    }
}
