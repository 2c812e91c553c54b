/*
 * Shows the signed-in user's display name and avatar, using data the presenter loads again each
 * time the fragment resumes and delivers through showUserInfo. The account row opens
 * AccountActivity with the most recently loaded UserInfo. The about row opens AboutActivity.
 */
package com.evtaria.cjdzblistening.memodule.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evtaria.cjdzblistening.loginmodule.R;
import com.evtaria.cjdzblistening.memodule.contract.MeContract.MeView;
import com.evtaria.cjdzblistening.memodule.model.bean.UserInfo;
import com.evtaria.cjdzblistening.memodule.presenter.MePresenter;
import com.evtaria.cjdzblistening.memodule.widget.CircleImageView;
import com.evtaria.cjdzbreading.common.image.ImageLoader;
import com.evtaria.cjdzbreading.common.base.BaseFragment;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;

@CreatePresenter(MePresenter.class)
public class MeFragment extends BaseFragment<MeView, MePresenter> implements MeView {


    CircleImageView avatarIv;

    TextView mobileTv, accountTv, aboutTv;
    /**
     * Null until the first showUserInfo, so an account click before loading finishes passes a null
     * "data" extra.
     */
    UserInfo userInfo;


    public MeFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews(View rootView) {


        bindViews(rootView);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Loading on every resume refreshes the screen after returning from AccountActivity or the
        // screens it leads to.
        getPresenter().loadUserInfo();


    }

    private void bindViews(View view) {
        aboutTv = view.findViewById(R.id.aboutTv);
        mobileTv = view.findViewById(R.id.mobileTv);
        accountTv = view.findViewById(R.id.accountTv);
        avatarIv = view.findViewById(R.id.protraitIv);


        accountTv.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AccountActivity.class);
            // Passed under the key "data", not "userInfo".
            intent.putExtra("data", userInfo);
            startActivity(intent);
        });
        aboutTv.setOnClickListener(v -> {
            AboutActivity.start(mContext);
        });


    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Name precedence is mobile, then QQ name, then WeChat name. Only "" counts as absent, so
        // a null value passes the check. If all three are "", mobileTv keeps its earlier text.
        if (!"".equals(userInfo.getMobile())) {
            this.mobileTv.setText(userInfo.getMobile());
        } else if (!"".equals(userInfo.getQqName())) {
            mobileTv.setText(userInfo.getQqName());
        } else if (!"".equals(userInfo.getWechatName())) {
            mobileTv.setText(userInfo.getWechatName());
            ImageLoader.getInstance().loadImage(getActivity(), userInfo.getWechatIcon(), avatarIv);
        }
        // The avatar is chosen separately from the name: the QQ icon first, then the WeChat icon.
        // Either load here replaces the one started in the WeChat-name branch.
        if (!"".equals(userInfo.getQqIcon())) {
            ImageLoader.getInstance().loadImage(getActivity(), userInfo.getQqIcon(), avatarIv);
        } else if (!"".equals(userInfo.getWechatIcon())) {
            ImageLoader.getInstance().loadImage(getActivity(), userInfo.getWechatIcon(), avatarIv);
        }

    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }


}
