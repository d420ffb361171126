/*
 * Shows one list of vouchers fetched for the account token and voucher type passed in as
 * arguments. newInstance packs both values into the fragment's arguments. onCreateView builds an
 * empty list with its empty-state label and starts VoucherTask, which reads the type from the
 * arguments itself. When the task finishes, onPostExecute fills the adapter with one text row per
 * voucher, or sets the empty label to a failure message.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.VoucherList;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the voucher page: 0 usable, 1 used, 2 expired vouchers of the account.
 */
public class PayBeanFragment extends Fragment {
    private static final String ARG_TOKEN = "token";
    private static final String ARG_TYPE = "type";

    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    /**
     * Arguments go through a Bundle instead of a constructor, so the framework can rebuild the
     * fragment with the same token and type.
     */
    public static PayBeanFragment newInstance(String token, int type) {
        PayBeanFragment fragment = new PayBeanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOKEN, token);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_bean, container, false);
        ListView listView = (ListView) view.findViewById(R.id.pay_bean_list);
        emptyView = (TextView) view.findViewById(R.id.pay_bean_empty);
        listView.setEmptyView(emptyView);
        // The adapter starts empty, so the empty view stays visible until the task adds rows.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // Loading starts each time the view is created, so the tab fetches again whenever its view
        // is rebuilt.
        new VoucherTask().start(getArguments().getString(ARG_TOKEN));
        return view;
    }

    final class VoucherTask extends BaseAsyncTask2<String, Void, VoucherList> {
        @Override
        protected VoucherList doInBackground(String... params) {
            try {
                // Asks for at most 100 vouchers starting at offset 0. Any exception becomes null,
                // which onPostExecute shows as a failure.
                return ApiClient.getApi().getVouchers(params[0], getArguments().getInt(ARG_TYPE), 0, 100);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(VoucherList result) {
            // The task can finish after the fragment is detached, and this check keeps it from
            // touching that fragment's views.
            if (!isAdded()) {
                return;
            }
            // A null result, a reply that is not ok, or a missing list all count as failure, and
            // the list keeps whatever it held before.
            if (result == null || !result.isOk() || result.getVouchers() == null) {
                emptyView.setText("载入失败");
                return;
            }
            List<String> rows = new ArrayList<>();
            for (VoucherList.Voucher voucher : result.getVouchers()) {
                // For example, balance 5, amount 10 and expiry X give the row "5/10书券  X到期".
                rows.add(voucher.getBalance() + "/" + voucher.getAmount() + "书券  " + voucher.getExpired() + "到期");
            }
            adapter.clear();
            adapter.addAll(rows);
            // This label is set only after a successful reply, so an empty reply reads as "no
            // vouchers" rather than as a failure.
            emptyView.setText("暂无书券");
        }
    }
}
