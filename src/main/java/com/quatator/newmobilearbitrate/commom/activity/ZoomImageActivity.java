/*
 * Shows a full-screen, swipeable gallery of images whose paths and display names arrive as two
 * parallel string lists in the launching Intent. onCreate reads the extras first, then builds a
 * ViewPager whose adapter inflates one PhotoView page per path and loads it through ImageLoader,
 * and then wires the navigation bar. The title shows the name at the current position: it is set
 * once from the starting index and again on every page change, so photoNames needs an entry for
 * each position in photoPaths.
 */
package com.quatator.newmobilearbitrate.commom.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.mvpbase.BaseView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModelImpl;
import com.quatator.newmobilearbitrate.imageloader.loader.ImageLoader;
import com.quatator.newmobilearbitrate.util.UIUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ZoomImageActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {
    /**
     * Replaced in initIntentExtra by the lists read from the Intent; getStringArrayListExtra gives
     * null if the caller left the extra out.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> photoNames = new ArrayList<>();
    private ImageView[] mImageViews;
    /**
     * Page whose name becomes the first title and that the pager jumps to; 0 when the caller used
     * the overload without an index.
     */
    private int index;

    /**
     * Puts no index extra, so initIntentExtra falls back to 0 and the gallery opens on the first
     * image.
     */
    public static void startActivity(Context context, ArrayList<String> photoPaths, ArrayList<String> photoNames){
        Intent intent = new Intent(context, ZoomImageActivity.class);
        intent.putStringArrayListExtra("photoPaths", photoPaths);
        intent.putStringArrayListExtra("photoNames", photoNames);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ArrayList<String> photoPaths, ArrayList<String> photoNames, int index){
        Intent intent = new Intent(context, ZoomImageActivity.class);
        intent.putStringArrayListExtra("photoPaths", photoPaths);
        intent.putStringArrayListExtra("photoNames", photoNames);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image_layout);

        // Must run before initView and initNavigator, since both read the lists and index set
        // here.
        initIntentExtra();
        initView();
        initNavigator();
        mImageViews = new ImageView[photoPaths.size()];
    }

    private void initIntentExtra() {
        photoPaths = getIntent().getStringArrayListExtra("photoPaths");
        photoNames = getIntent().getStringArrayListExtra("photoNames");
        index = getIntent().getIntExtra("index", 0);
    }


    private void initNavigator() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to the caller before closing the screen.
                setResult(RESULT_OK);
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // Throws IndexOutOfBoundsException when photoNames has no entry at index, e.g. index 3
        // with three names.
        setTitle(photoNames.get(index));
    }



    private void initView(){
        ViewPager mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        mViewPager.setAdapter(new PagerAdapter() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                String imgUrl = photoPaths.get(position);
                // Inflated without a parent and added to the container below; the layout itself is
                // returned as the page key.
                LinearLayout view = (LinearLayout) LayoutInflater.from(ZoomImageActivity.this).inflate(R.layout.layout_img_browse, null);
                PhotoView img = (PhotoView) view.findViewById(R.id.img_plan);
                // Deletes Glide's photo cache directory each time a page is built; with
                // DiskCacheStrategy.NONE as well, the image is not served from disk, while the
                // memory cache stays enabled.
                FileUtils.deleteDir(Glide.getPhotoCacheDir(getThisActivity()).getAbsolutePath());
                ImageLoader.with(getThisActivity())
                        .url(imgUrl)
                        .scale(2)
                        .placeHolder(UIUtils.getButtonEmptyBgId())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .isMemoryCache(true)
                        .into(img);
                // The pager does not add page views itself, so the adapter must attach the view
                // before returning it.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the layout that instantiateItem returned, so it can be cast and
                // removed directly.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // An identity match is enough because instantiateItem returns the same view it
                // added to the container.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                // Page count follows the path list; names are only looked up by the same
                // positions.
                return photoPaths.size();
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with the visible image by reading the name at the same
                // position as its path.
                setTitle(photoNames.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager starts at position 0, so it only moves when index passes this bound check.
        if(index <= photoPaths.size()){
            mViewPager.setCurrentItem(index);
        }
    }
}
