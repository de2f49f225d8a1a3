/*
 * Shows a modal dialog that takes a verification code and passes it to XYLoginViewModel.logOut
 * when the user confirms. onCreateView inflates the layout, onCreateDialog removes the title bar
 * and the background, and the dialog cannot be dismissed by touching outside it. onViewCreated
 * wires the rest: it shows the stored mobile number masked, keeps the confirm button tied to the
 * code field, and closes the dialog on a logout result before running logoutSuccessCallback.
 */
package com.zenbefen.android.factory.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zenbefen.android.factory.ext.safeClick
import com.zenbefen.android.factory.ext.whenTextChanged
import com.zenbefen.android.factory.usercenter.R
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.viewmodel.XYLoginViewModel

class XYLogOutDialog : DialogFragment() {

    /**
     * Set by the caller as a plain field; a fragment recreated by the system starts with it null.
     */
    @JvmField
    var logoutSuccessCallback: (() -> Unit)? = null

    /**
     * Built on first use, inside onViewCreated, and scoped to this dialog; requireActivity throws
     * if the fragment is not attached.
     */
    private val mLoginViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(XYLoginViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.usercenter0_dialog_xy_log_out, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any value posted to logOutLiveData counts as success; dismiss runs before the callback.
        mLoginViewModel.logOutLiveData.observe(this@XYLogOutDialog) {
            dismiss()
            logoutSuccessCallback?.invoke()
        }

        view.findViewById<ImageView>(R.id.iv_cancel).safeClick {
            dismiss()
        }

        if (!Variable.SETTING_USER_MOBILE.isNullOrEmpty()) {
            // Show only the first three and last four digits of the phone number
            val s1 = Variable.SETTING_USER_MOBILE.substring(0, 3)
            // An 11-character value gives the range 7 until 11, so "12345678901" is shown as
            // 123****8901.
            val s2 = Variable.SETTING_USER_MOBILE.substring(
                Variable.SETTING_USER_MOBILE.length - 4,
                Variable.SETTING_USER_MOBILE.length
            )
            view.findViewById<TextView>(R.id.tv_code_state).text = "验证码已发送至${s1}****${s2}手机"
        }

        // Each reported change enables confirm only while the field holds at least one character.
        view.findViewById<EditText>(R.id.et_code).whenTextChanged {
            view.findViewById<TextView>(R.id.btn_confirm).isEnabled = it.isNotEmpty()
        }

        // Sends the raw text, untrimmed; the dialog stays open until logOutLiveData emits.
        view.findViewById<TextView>(R.id.btn_confirm).safeClick {
            val verifyCode = view.findViewById<EditText>(R.id.et_code).text.toString()
            mLoginViewModel.logOut(verifyCode)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): XYLogOutDialog = XYLogOutDialog()
    }
}
