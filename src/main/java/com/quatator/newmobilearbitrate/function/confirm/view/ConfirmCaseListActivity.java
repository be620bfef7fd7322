/*
 * Shows a searchable, two-tab list of cases: a ViewPager holds two
 * ConfirmUnfinishedOrFinishedCaseListFragment pages, and a MagicIndicator tab strip is bound to
 * it. The search box is taken out of the layout and placed in the navigation bar's center
 * container. Pressing Enter there hides the keyboard and calls search() on the fragment of the
 * current page, and getEditTextSearch exposes the typed text. onCreate must run initView before
 * initMagicIndicator, because the indicator setup uses magicIndicator and vpMain, which initView
 * looks up. mFragments is shared state: the pager adapter fills it and the Enter handler
 * dispatches through it.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.magicindicator.MagicIndicator;
import cn.almevik.uilib.magicindicator.ViewPagerHelper;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.almevik.uilib.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModelImpl;
import com.quatator.newmobilearbitrate.function.confirm.frament.ConfirmUnfinishedOrFinishedCaseListFragment;
import com.quatator.newmobilearbitrate.function.confirm.frament.SearchInterface;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmCaseListActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {

    private MagicIndicator magicIndicator;
    /**
     * Tab labels: getCount of the tab strip uses this length, and titles[i] labels pager page i,
     * so it must have as many entries as mFragments.
     */
    private String[] titles = {"预录入案件", "已完成案件"};
    private ViewPager vpMain;

    /**
     * Indexed by pager position, and the adapter's instantiateItem keeps it updated, so
     * mFragments.get(vpMain.getCurrentItem()) is the fragment on screen.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private EditText etName;

    /**
     * SINGLE_TOP together with CLEAR_TOP means that if this activity is already in the task, the
     * activities above it are closed and the existing instance gets the intent instead of a new
     * one being stacked.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ConfirmCaseListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list_layout);

        // initNavigator moves the search row into the navigation bar before initView looks up
        // et_name and the clear icon inside it.
        initNavigator();
        initView();
        initMagicIndicator();
    }

    private void initView() {
        magicIndicator = findView(R.id.magic_indicator);
        vpMain = findView(R.id.vp_main);
        // Page 0 and page 1, shown under titles[0] and titles[1].
        mFragments.add(ConfirmUnfinishedOrFinishedCaseListFragment.start(0));
        mFragments.add(ConfirmUnfinishedOrFinishedCaseListFragment.start(1));
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the manager may hand back restored fragments; keep mFragments
                // pointing at the instances actually attached to the pager.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }
        };
        vpMain.setAdapter(mAdapter);

        initSearch();
    }

    /**
     * Visible only while the search box has text, kept in sync by updateIVClearEditTextStatus.
     */
    private ImageView ivClearEditText;

    private void initSearch() {
        etName = findView(R.id.et_name);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the clear icon, so the icon
                // hides itself once the box is emptied.
                updateIVClearEditTextStatus();
            }
        });

        etName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking only ACTION_UP makes one Enter press search once, although both the
                // down and the up events reach this listener; returning false still lets the
                // EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // The cast that follows requires every fragment in mFragments to implement
                    // SearchInterface.
                    SoftKeyBoardUtils.hideSoftKeyBoard(etName);
                    ((SearchInterface) mFragments.get(vpMain.getCurrentItem())).search();
                }
                return false;
            }
        });

        ivClearEditText = findView(R.id.iv_clear_edittext);
        // ivClearEditText is assigned just above, because this method dereferences it; this first
        // call hides the icon when the box starts empty.
        updateIVClearEditTextStatus();
        ivClearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText("");
            }
        });
    }

    private void updateIVClearEditTextStatus() {
        // Both null-free: getText().toString() gives "" for an empty box, which selects GONE.
        if (StringUtils.isEmpty(etName.getText().toString())) {
            ivClearEditText.setVisibility(View.GONE);
        } else {
            ivClearEditText.setVisibility(View.VISIBLE);
        }
    }

    private void initNavigator() {
        getNavigationBar().getRedLine().setVisibility(View.GONE);
        getNavigationBar().getRightContainer().setVisibility(View.GONE);

        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A view can have only one parent, so it is detached before being added to the center
        // container; addView would throw otherwise.
        View searchRoot = findView(R.id.ll_search_root);
        ((ViewGroup) searchRoot.getParent()).removeView(searchRoot);

        // Full width of the center container and 40dp high, centered vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(40));
        layoutParams.gravity = Gravity.CENTER;
        getNavigationBar().getCenterContainer().addView(searchRoot, layoutParams);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // onDeselected does nothing, so all titles are first reset to the normal
                        // color here; super.onSelected then applies the selected color to this
                        // title only.
                        for (int i = 0; i < totalCount; i++) {
                            SimplePagerTitleView simplePagerTitleView = (SimplePagerTitleView) commonNavigator.getPagerTitleView(i);
                            simplePagerTitleView.setTextColor(getNormalColor());
                        }

                        LinePagerIndicator linePagerIndicator = (LinePagerIndicator) commonNavigator.getPagerIndicator();
                        // The indicator line takes this title's selected color.
                        linePagerIndicator.setColors(getSelectedColor());
                        super.onSelected(index, totalCount);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {

                    }
                };
                // 15dp on each side, the same amount the indicator line uses as its X offset.
                simplePagerTitleView.setPadding(ScreenUtils.dip2px(15), 0, ScreenUtils.dip2px(15), 0);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#A2A2A2"));
                simplePagerTitleView.setSelectedColor(UIUtils.getMainColor());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final, so tapping tab i pages the ViewPager to page
                        // i.
                        vpMain.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(UIUtils.getMainColor());
                indicator.setXOffset(ScreenUtils.dip2px(15));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the two widgets so that swiping the pager moves the tab selection and the line.
        ViewPagerHelper.bind(magicIndicator, vpMain);
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing; this path also runs for the back button set in
        // initNavigator.
        SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getThisActivity());
        super.finish();
    }

    /**
     * Returns the raw text of the search box, untrimmed and possibly empty.
     */
    public String getEditTextSearch() {
        return etName.getText().toString();
    }
}
