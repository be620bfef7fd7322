/*
 * Hosts three swipeable case-list pages under a tab strip, with a search box placed in the
 * navigation bar. The pager's fragments live in mFragments, and the tab strip gets its count and
 * labels from titles, so both must stay in step at three entries. Pressing Enter in the search box
 * hides the keyboard and tells the page on screen to search. That page can read the current query
 * back through getEditTextSearch. onCreate must run initNavigator, initView and initMagicIndicator
 * in that order, because the indicator is bound to the pager that initView creates.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.view;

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
import com.quatator.newmobilearbitrate.function.arbitrate.fragment.ArbitrateUnfinishedOrFinishedCaseListFragment;
import com.quatator.newmobilearbitrate.function.share_arbitrate.fragment.ShareArbitrateCaseListFragment;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ArbitrateCaseListActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {
    private MagicIndicator magicIndicator;
    /**
     * The labels are matched to mFragments by position: index 0 to the first fragment built with
     * 0, index 1 to the one built with 1, index 2 to the shared-arbitrate list.
     */
    private String[] titles = new String[]{"未完成案件", "已完成案件", "我的任务"};
    private ViewPager vpMain;
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private EditText etName;
    private ImageView ivClearEditText;

    /**
     * SINGLE_TOP together with CLEAR_TOP makes Android reuse an existing instance of this activity
     * in the task, delivering the intent to it and removing the activities above it, instead of
     * stacking a new copy.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ArbitrateCaseListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arbitrate_case_list_layout);
        initNavigator();
        initView();
        initMagicIndicator();
    }

    private void initView() {
        magicIndicator = findView(R.id.magic_indicator);
        vpMain = findView(R.id.vp_main);
        mFragments.add(ArbitrateUnfinishedOrFinishedCaseListFragment.start(0));
        mFragments.add(ArbitrateUnfinishedOrFinishedCaseListFragment.start(1));
        mFragments.add(ShareArbitrateCaseListFragment.start());
        // getItem hands back the prebuilt instances, and instantiateItem stores the fragment the
        // pager actually uses (possibly a restored one), so mFragments.get(vpMain.getCurrentItem())
        // is the fragment on screen.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a configuration change, the FragmentManager may return a restored fragment
                // instead of calling getItem, so writing it back keeps mFragments pointing at the
                // live instances the search key handler casts and calls.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        vpMain.setAdapter(mAdapter);
        initSearch();
    }

    private void initSearch() {
        etName = findView(R.id.et_name);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, including the programmatic setText("") from the clear icon, so
            // the icon hides itself after clearing.
            @Override
            public void afterTextChanged(Editable s) {
                updateIVClearEditTextStatus();
            }
        });
        etName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-up half of Enter is handled, so one press triggers one search
                // rather than two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    SoftKeyBoardUtils.hideSoftKeyBoard(etName);
                    ((SearchInterface) mFragments.get(vpMain.getCurrentItem())).search();
                }
                // Returning false leaves the key event unconsumed, so the EditText's default Enter
                // handling still runs.
                return false;
            }
        });
        ivClearEditText = findView(R.id.iv_clear_edittext);
        // This call sets the icon's starting visibility to match whatever text the box holds when
        // the view is built.
        updateIVClearEditTextStatus();
        ivClearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etName.setText("");
            }
        });
    }

    private void updateIVClearEditTextStatus() {
        // An empty query hides the clear icon. Any text at all, even spaces, makes it visible,
        // depending on what StringUtils.isEmpty treats as empty.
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
        // The search bar is declared in this activity's layout but shown inside the navigation
        // bar. It must be detached from its parent first, because Android throws an
        // IllegalStateException when adding a view that already has a parent.
        View searchRoot = findView(R.id.ll_search_root);
        ViewGroup parent = (ViewGroup) searchRoot.getParent();
        parent.removeView(searchRoot);
        // The layout parameters are FrameLayout ones, centered and filling the container, so the
        // search bar takes the whole center area of the navigation bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
                        for (int i = 0; i < totalCount; i++) {
                            SimplePagerTitleView simplePagerTitleView1 = ((SimplePagerTitleView) commonNavigator.getPagerTitleView(i));
                            simplePagerTitleView1.setTextColor(getNormalColor());
                        }
                        ((LinePagerIndicator) commonNavigator.getPagerIndicator()).setColors(getSelectedColor());
                        super.onSelected(index, totalCount);
                    }

                    // Left empty on purpose: the reset loop in onSelected already returns the
                    // other titles to their normal color.
                    @Override
                    public void onDeselected(int index, int totalCount) {

                    }
                };
                // The 15dp side padding matches the indicator's 15dp X offset, so the underline is
                // inset by the same amount as the text padding.
                simplePagerTitleView.setPadding(ScreenUtils.dip2px(15), 0, ScreenUtils.dip2px(15), 0);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#A2A2A2"));
                simplePagerTitleView.setSelectedColor(UIUtils.getMainColor());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager. ViewPagerHelper.bind then feeds the
                        // page change back into the indicator, which calls onSelected.
                        vpMain.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(UIUtils.getMainColor());
                linePagerIndicator.setXOffset(ScreenUtils.dip2px(15));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab strip and the pager in sync in both directions: swipes move the
        // indicator, and tab taps move the pager.
        ViewPagerHelper.bind(magicIndicator, vpMain);
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the activity closes, whether through the back button or
        // any other call to finish, so it does not stay up over the next screen.
        SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getThisActivity());
        super.finish();
    }

    public String getEditTextSearch() {
        // This returns an empty string until initSearch has assigned etName, so a fragment that
        // asks early gets no query instead of a NullPointerException.
        return etName != null ? etName.getText().toString() : "";
    }
}
