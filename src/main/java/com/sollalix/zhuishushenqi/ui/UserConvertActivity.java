/*
 * Redemption screen: two entries open the same bottom-sheet dialog, where a code is typed and sent
 * to the server by ConvertCodeTask. Each showConvertDialog call inflates a fresh dialog view and
 * rebinds the view fields. As a result, onClick and the task's onResult always act on the most
 * recently shown dialog. A successful redemption posts BalanceChangedEvent on the bus this
 * activity registers with in onCreate.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BalanceChangedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.ConvertTicketDate;
import com.sollalix.zhuishushenqi.util.UserManager;

@NBSInstrumented
public class UserConvertActivity extends BaseActivity implements View.OnClickListener {
    TextView enterButton;
    private TextView infoText;
    private TextView errorText;
    private EditText codeInput;
    ImageView cancelIcon;
    private LinearLayout successPanel;
    private LinearLayout convertPanel;
    private BottomSheet convertDialog;
    /**
     * One watcher instance is created with the activity and attached to the input of every dialog
     * it shows.
     */
    private TextWatcher codeWatcher = new UserConvertCodeWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        setContentView(R.layout.activity_user_convert);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF), true);
        setCustomTitle("兑换中心");
        findViewById(R.id.rl_convert_coin).setOnClickListener(this);
        findViewById(R.id.rl_convert_task).setOnClickListener(this);
    }

    /**
     * Must run before the cancel or enter clicks can be handled, since those read codeInput and
     * the other dialog fields, which start out null.
     */
    private void showConvertDialog() {
        View dialogView = View.inflate(this, R.layout.convert_dialog, null);
        infoText = (TextView) dialogView.findViewById(R.id.tv_user_convert_info);
        enterButton = (TextView) dialogView.findViewById(R.id.tv_convert_enter);
        errorText = (TextView) dialogView.findViewById(R.id.tv_convert_error);
        codeInput = (EditText) dialogView.findViewById(R.id.et_convert_code);
        cancelIcon = (ImageView) dialogView.findViewById(R.id.iv_convert_cancel);
        successPanel = (LinearLayout) dialogView.findViewById(R.id.ll_user_convert_success);
        convertPanel = (LinearLayout)dialogView.findViewById(R.id.ll_user_convert);
        // Every new dialog starts on the entry panel, even after an earlier success.
        convertPanel.setVisibility(View.VISIBLE);
        successPanel.setVisibility(View.GONE);
        codeInput.addTextChangedListener(codeWatcher);
        enterButton.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        convertDialog = new BottomSheet.Builder(this).a(dialogView).a().c();
        convertDialog.show();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        switch (view.getId()) {
            case R.id.rl_convert_coin:
                this.showConvertDialog();
                break;
            case R.id.rl_convert_task:
                this.showConvertDialog();
                break;
            case R.id.iv_convert_cancel:
                // The null check covers a cancel click arriving before any dialog has been
                // inflated.
                if (codeInput != null) {
                    codeInput.setText("");
                    cancelIcon.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_convert_enter:
                String code = String.valueOf(codeInput.getText());
                // Needs a signed-in account and a code with some non-whitespace content; for
                // example, "  AB12 " is sent as "AB12", while "   " does nothing.
                if (UserManager.getAccount() != null && code.trim().length() > 0) {
                    new ConvertCodeTask().start(UserManager.getAccount().getToken(), UserManager.getUserId(), code.trim(), "Android");
                    // The exit is recorded here because the return skips the shared exit call at
                    // the end.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Redeems the code with { token, user id, code, platform }. Success swaps the entry panel for the
     * success panel; a refusal shows the server's error under the input.
     */
    final class ConvertCodeTask extends BaseAsyncTask<String, ConvertTicketDate> {
        ConvertCodeTask() {
            super(UserConvertActivity.this, "正在兑换...");
        }

        @Override
        public final ConvertTicketDate runInBackground(String... params) {
            // The argument order follows the start call in onClick: token, user id, trimmed code,
            // platform name.
            return ApiClient.getApi().convertTicket(params[0], params[1], params[2], params[3]);
        }

        @Override
        public final void onResult(ConvertTicketDate result) {
            // A null result gets a fixed network-error message, distinct from the server's own
            // error text used in the last branch.
            if (result == null) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("兑换失败，请检查网路后重试");
            } else if (result.isOk()) {
                convertPanel.setVisibility(View.GONE);
                successPanel.setVisibility(View.VISIBLE);
                // The success text appends the info string from the redeemed code's details.
                infoText.setText("已成功兑换" + result.getCodeInfo().getInfo());
                BusProvider.getInstance().post(new BalanceChangedEvent());
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(result.getErr());
            }
        }
    }
}
