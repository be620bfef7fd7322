/*
 * Shows cases in two swipeable tabs, unfinished and finished, under a search box that is moved
 * into the navigation bar. Each tab is a fragment built up front and kept in mFragments, and
 * instantiateItem keeps that list in step with the instances the pager actually shows. Pressing
 * Enter in the search box hides the keyboard and calls search() on the fragment of the current
 * tab. The current text is exposed through getEditTextSearch. A clear icon appears only while the
 * box has text. The tab strip is bound to the pager, so taps and swipes stay in sync.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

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
import com.quatator.newmobilearbitrate.function.affirm.fragment.AffirmUnfinishedOrFinishedCaseListFragment;
import com.quatator.newmobilearbitrate.function.affirm.fragment.SearchInterface;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 送达按案件查看列表
 */
public class AffirmCaseListActivity
        extends AppMVPBaseActivity<BaseView, GetBaseModelImpl>
{
    private EditText etName;
    private ImageView ivClearEditText;
    private MagicIndicator magicIndicator;
    private ViewPager vpMain;
    private FragmentPagerAdapter mAdapter;

    /**
     * The order must match mFragments: index 0 is unfinished and index 1 is finished. The
     * indicator counts titles, while the pager counts fragments.
     */
    private String[] titles = {"未完成案件", "已完成案件"};
    /**
     * Position-indexed, and the fragments are cast to SearchInterface when searching, so every
     * entry must implement it.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public static void startActivity(Context context)
    {
        Intent intent = new Intent(context, AffirmCaseListActivity.class);
        // Together with CLEAR_TOP, if this screen is already in the task, the screens above it are
        // closed and the existing instance gets the intent instead of a new copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list_layout);

        // initMagicIndicator must run after initView, because it uses magicIndicator and vpMain,
        // which are assigned there.
        initNavigator();
        initView();
        initMagicIndicator();

    }

    private void initView()
    {
        magicIndicator = findView(R.id.magic_indicator);
        vpMain = findView(R.id.vp_main);

        // Argument 0 gives the unfinished list and 1 the finished list, matching the positions in
        // titles.
        mFragments.add(AffirmUnfinishedOrFinishedCaseListFragment.start(0));
        mFragments.add(AffirmUnfinishedOrFinishedCaseListFragment.start(1));
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                // The pager asks for this only when its fragment manager has no fragment for the
                // position yet.
                return mFragments.get(position);
            }

            @Override
            public int getCount()
            {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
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

    private void initSearch()
    {
        etName = findView(R.id.et_name);
        etName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs on every edit, including the clear button's setText, so the clear icon
                // always reflects the current text.
                updateIVClearEditTextStatus();
            }
        });

        etName.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Reacting only on ACTION_UP runs one search per Enter press, not one on key down
                // and another on key up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP))
                {
                    // The search is sent to the fragment of the visible tab only; the other tab is
                    // not refreshed.
                    SoftKeyBoardUtils.hideSoftKeyBoard(etName);
                    ((SearchInterface) mFragments.get(vpMain.getCurrentItem())).search();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });

        ivClearEditText = findView(R.id.iv_clear_edittext);
        // The initial call hides the icon, since the box starts empty.
        updateIVClearEditTextStatus();
        ivClearEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Emptying the text triggers afterTextChanged, which hides the icon again.
                etName.setText("");
            }
        });
    }

    private void updateIVClearEditTextStatus()
    {
        if (StringUtils.isEmpty(etName.getText().toString()))
        {
            ivClearEditText.setVisibility(View.GONE);
        } else
        {
            ivClearEditText.setVisibility(View.VISIBLE);
        }
    }

    private void initNavigator()
    {
        // The red line and the right container are hidden so the search row can fill the bar.
        getNavigationBar().getRedLine().setVisibility(View.GONE);
        getNavigationBar().getRightContainer().setVisibility(View.GONE);

        getLeftButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // A view can have only one parent, so the search row from the layout is detached first and
        // then added to the navigation bar's center container.
        View searchRoot = findView(R.id.ll_search_root);
        ((ViewGroup) (searchRoot.getParent())).removeView((searchRoot));
        // Full width and 40dp high, converted to pixels and centered in the bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(40));
        layoutParams.gravity = Gravity.CENTER;
        getNavigationBar().getCenterContainer().addView(searchRoot, layoutParams);
    }

    private void initMagicIndicator()
    {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter()
        {
            @Override
            public int getCount()
            {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index)
            {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context)
                {
                    @Override
                    public void onSelected(int index, int totalCount)
                    {
                        // Every title is reset to the normal color, and the indicator takes this
                        // title's selected color. super.onSelected then colors the chosen title.
                        // Because of this reset, the empty onDeselected below does no harm.
                        for (int i = 0; i < totalCount; i++)
                        {
                            ((SimplePagerTitleView) commonNavigator.getPagerTitleView(i)).setTextColor(getNormalColor());
                        }
                        ((LinePagerIndicator) commonNavigator.getPagerIndicator()).setColors(getSelectedColor());
                        super.onSelected(index, totalCount);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount)
                    {
                    }
                };
                // The 15dp side padding matches the indicator's 15dp x offset set in getIndicator.
                simplePagerTitleView.setPadding(ScreenUtils.dip2px(15), 0, ScreenUtils.dip2px(15), 0);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#A2A2A2"));
                simplePagerTitleView.setSelectedColor(UIUtils.getMainColor());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Only the pager is moved here; the bind call below makes the indicator
                        // follow it.
                        vpMain.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context)
            {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(UIUtils.getMainColor());
                indicator.setXOffset(ScreenUtils.dip2px(15));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the pager's scroll and page-change events to the indicator so swipes update the
        // tab strip.
        ViewPagerHelper.bind(magicIndicator, vpMain);

    }

    @Override
    public void finish()
    {
        // The keyboard is hidden on every exit, including the back button, because the left button
        // also calls finish.
        SoftKeyBoardUtils.hideSoftKeyBoardFromDialog(getThisActivity());
        super.finish();
    }

    /**
     * Returns the raw text of the search box, which may be empty.
     */
    public String getEditTextSearch()
    {
        return etName.getText().toString();
    }
}
