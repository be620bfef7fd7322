/*
 * Case list screen with two pages, each holding the same list fragment type built with index 0 or
 * 1. A tab indicator is kept in sync with the ViewPager, and a search box is moved into the
 * navigation bar. onCreate needs its order: initNavigator reparents the search row, initView
 * creates the pager and fragments and finds the indicator view, and initMagicIndicator then binds
 * that indicator to the pager. Pressing Enter in the search box calls search() on the fragment
 * currently shown, and fragments can read the query through getEditTextSearch(). A clear icon is
 * shown only while the box holds text.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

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
import com.quatator.newmobilearbitrate.function.affirm.fragment.SearchInterface;
import com.quatator.newmobilearbitrate.function.carloan.fragment.CarLoanUnfinishedOrFinishedCaseListFragment;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CarLoanCaseListActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {
    private MagicIndicator magicIndicator;
    /**
     * The tab count comes from this array's length, and tab i selects pager page i, so its order
     * and size must match mFragments.
     */
    private String[] titles = new String[]{"未完成案件", "已完成案件"};
    private ViewPager vpMain;
    /**
     * Index equals pager position. instantiateItem overwrites entries so this list always refers
     * to the fragments actually attached to the pager.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private EditText etName;
    private ImageView ivClearEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list_layout);
        initNavigator();
        initView();
        initMagicIndicator();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CarLoanCaseListActivity.class);
        // Together with CLEAR_TOP, if this screen is already in the task, the activities above it
        // are cleared and the existing instance is reused instead of a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void initView() {
        magicIndicator = findView(R.id.magic_indicator);
        vpMain = findView(R.id.vp_main);
        // Positions 0 and 1 pair with titles[0] and titles[1].
        mFragments.add(CarLoanUnfinishedOrFinishedCaseListFragment.start(0));
        mFragments.add(CarLoanUnfinishedOrFinishedCaseListFragment.start(1));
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

    private void initSearch() {
        etName = findView(R.id.et_name);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the setText("") from the clear icon, so the icon's
                // visibility always follows the current text.
                updateIVClearEditTextStatus();
            }
        });
        etName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acting only on ACTION_UP runs the search once per Enter press instead of once
                // for key down and once for key up. Returning false leaves the key event to normal
                // handling.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    SoftKeyBoardUtils.hideSoftKeyBoard(etName);
                    ((SearchInterface)(mFragments.get(vpMain.getCurrentItem()))).search();
                }
                return false;
            }
        });

        ivClearEditText = findView(R.id.iv_clear_edittext);

        // Initial sync, so the icon starts hidden while the box is empty.
        updateIVClearEditTextStatus();
        ivClearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the TextWatcher, which then hides this icon.
                etName.setText("");
            }
        });
    }

    private void updateIVClearEditTextStatus() {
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
        // The search row is taken out of its layout parent before being added to the navigation
        // bar's center container, because a View can have only one parent and addView fails on a
        // view that is still attached. It fills the width at 40dp tall, centered.
        View searchRoot = findView(R.id.ll_search_root);
        ((ViewGroup) searchRoot.getParent()).removeView(searchRoot);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) ScreenUtils.dip2px(40));
        layoutParams.gravity = Gravity.CENTER;
        getNavigationBar().getCenterContainer().addView(searchRoot, layoutParams);
    }

    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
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
                        for (int i = 0 ; i < totalCount ; i++) {
                            ((SimplePagerTitleView)(commonNavigator.getPagerTitleView(i))).setTextColor(getNormalColor());
                        }
                        ((LinePagerIndicator)commonNavigator.getPagerIndicator()).setColors(getSelectedColor());
                        super.onSelected(index, totalCount);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                    }
                };
                // The 15dp horizontal padding matches the 15dp indicator X offset set in
                // getIndicator.
                simplePagerTitleView.setPadding((int) ScreenUtils.dip2px(15), 0, (int) ScreenUtils.dip2px(15), 0);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.parseColor("#A2A2A2"));
                simplePagerTitleView.setSelectedColor(UIUtils.getMainColor());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager. ViewPagerHelper.bind in the other
                        // direction keeps the indicator following swipes.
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
        ViewPagerHelper.bind(magicIndicator, vpMain);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the screen closes, so it does not stay up over the
        // previous screen.
        SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getThisActivity());
        super.finish();
    }

    /**
     * Lets the list fragments read the current query when their search() runs.
     */
    public String getEditTextSearch() {
        return etName.getText().toString();
    }
}
