/*
 * Compound view holding an agreement checkbox and a policy text, whose user-agreement and
 * privacy-policy labels get underlined AgreementSpans. The XML constructor inflates the layout.
 * onFinishInflate then builds the link text and looks up the checkbox, and getCheckedStatus and
 * setOnCheckedChangeListener depend on that lookup having run.
 */
package cn.dradaria.neostore.ui.account;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.view.AgreementSpan;

public class UserAgreementView extends LinearLayout {
    private CheckBox checkBox;
    private Context context;
    private View inflatedView;

    /**
     * Does not inflate the layout, so inflatedView and context stay null for views built in code.
     */
    public UserAgreementView(Context context) {
        super(context);
    }

    public UserAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflatedView = inflater.inflate(R.layout.user_agreement_layout, this, true);
        this.context = context;
    }

    /**
     * Finds the first occurrence of each label in s and gives it an AgreementSpan and an
     * UnderlineSpan. If either label is missing, it returns before setText and the TextView keeps
     * its existing text. For example, in "Agree to Terms and Privacy" with labels "Terms" and
     * "Privacy", the spans cover [9,14) and [19,26).
     */
    private void setAgreementLinks(TextView textView, String s) {
        String userAgreement = getResources().getString(R.string.user_agreements);
        String privacyPolicy = getResources().getString(R.string.privacy_policies);
        // LinkMovementMethod lets taps on the text reach clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        int indexUA = s.indexOf(userAgreement);
        int lengthUA = userAgreement.length();
        int indexPP = s.indexOf(privacyPolicy);
        int lengthPP = privacyPolicy.length();
        if (indexUA < 0 || indexPP < 0) {
            return;
        }
        AgreementSpan userAgreementSpan = new AgreementSpan(context, 1);
        spannableString.setSpan(userAgreementSpan, indexUA, indexUA + lengthUA, 0x11);
        AgreementSpan privacyPolicySpan = new AgreementSpan(context, 2);
        spannableString.setSpan(privacyPolicySpan, indexPP, indexPP + lengthPP, 0x21);
        spannableString.setSpan(new UnderlineSpan(), indexUA, indexUA + lengthUA, 0x11);
        spannableString.setSpan(new UnderlineSpan(), indexPP, indexPP + lengthPP, 0x11);
        textView.setText(spannableString);
    }

    /**
     * Requires onFinishInflate to have run, since checkBox is assigned there.
     */
    public boolean getCheckedStatus() {
        return checkBox.isChecked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView textView = (TextView) inflatedView.findViewById(R.id.account_regist_policy_label_link);
        String tips = getResources().getString(R.string.account_regist_policy_label_link);
        setAgreementLinks(textView, tips);
        checkBox = (CheckBox) inflatedView.findViewById(R.id.account_regist_policy_checkbox);
    }

    /**
     * Does nothing while checkBox is unset. SmsRegistActivity.initViews calls it after
     * setContentView, when inflation is complete.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener statusChangedListen) {
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(statusChangedListen);
        }
    }
}
