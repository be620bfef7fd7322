/*
 * Gives the same pick, crop and return flow as AlbumActivity, built on MVPBaseActivity with the V
 * and T type parameters passed through to it. onCreate builds the grid and starts the load. A
 * write-permission check decides whether the MediaStore scan runs now or after
 * onRequestPermissionsResult grants access, and the scan fills finalImages on a pool thread and
 * hands it to the adapter on the UI thread. Before decoding, the selected paths go through the
 * overridable selectPath hook. The saved crop path goes back under the extra key "path" together
 * with RESULT_CODE.
 */
package cn.almevik.uilib.album;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.bitmap.BitmapUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.R;
import cn.almevik.uilib.album.adapter.AlbumRecyclerAdapter;
import cn.almevik.uilib.camera.view.ClipViewLayout;
import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.mvpbase.MVPBaseActivity;
import cn.almevik.uilib.utils.Size;
import cn.almevik.uilib.zxing.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 相册界面
 * <p>
 * 1、相册列表的默认分栏为4栏，同时只能有1张图片被选中
 */

public abstract class MVPAlbumActivity<V extends BaseView, T extends BaseModelImpl<V>> extends MVPBaseActivity<V, T> {

    /**
     * Request code shared by requestPermissions and the switch in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_PERMISSION = 0x02;

    /**
     * Result code set when a crop is saved; this class has no PHOTO_PATH constant and uses a
     * literal key instead.
     */
    public final static int RESULT_CODE = 0x12c;

    private RecyclerView recyclerView;
    private TextView tvCompile;
    private ClipViewLayout mClipViewLayout;
    private AlbumRecyclerAdapter mAdapter;

    private Dialog permissionDialogue;

    /**
     * Replaced as a whole on each adapter selection callback and read when the compile button is
     * tapped.
     */
    private ArrayList<String> mSelectedImage = new ArrayList<>();
    /**
     * The worker thread appends scanned paths here, and the UI thread then gives the list to the
     * adapter; each load clears it first.
     */
    List<String> finalImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uilib_activity_album);
        // Order matters: the scan callback calls mAdapter, which exists only after initUI.
        initUI();
        loadAlbumImage();
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void loadAlbumImage() {
        // With unmounted storage the method returns without scanning or asking for permission.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            finalImages.clear();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // No scan yet; onRequestPermissionsResult starts it after a grant.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
            } else {
                scanAlbumImage();
            }
        }
    }

    private void initUI() {
        recyclerView = findView(R.id.rv_select_photo);
        recyclerView.setLayoutManager(new GridLayoutManager(getThisActivity(), 4));
        mAdapter = new AlbumRecyclerAdapter(getThisActivity());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnSelectListener(new AlbumRecyclerAdapter.OnSelectListener() {

            @Override
            public void onSelect(int selectNo, ArrayList<String> selectedImage) {
                mSelectedImage.clear();
                mSelectedImage.addAll(selectedImage);
            }
        });

        tvCompile = findView(R.id.tv_compile);
        tvCompile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs only when the selection is non-empty by StringUtils.isEmpty and has at most
                // one entry.
                if (!StringUtils.isEmpty(mSelectedImage) && mSelectedImage.size() <= 1) {
                    // Gives subclasses a chance to swap the chosen path, for example for a
                    // compressed copy, before it is decoded.
                    ArrayList<String> selectImages = selectPath(mSelectedImage);
                    // Index 0 of the hook's returned list is decoded, so an override must return
                    // at least one path.
                    Bitmap bitmap = BitmapFactory.decodeFile(selectImages.get(0));
                    Size clipSize = getClipSize();
                    // Returning null from getClipSize stops the crop view from appearing.
                    if (clipSize == null) {
                        return;
                    }
                    mClipViewLayout.setClipHintViewClipSize((int) clipSize.getWidth(), (int) clipSize.getHeight());
                    mClipViewLayout.setClipBitmap(bitmap);
                    mClipViewLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mClipViewLayout = findView(R.id.clip_view_layout);
        // Starts hidden; only the compile button shows it.
        mClipViewLayout.setVisibility(View.INVISIBLE);
        mClipViewLayout.setClipViewLayoutClickListener(new ClipViewLayout.ClipViewLayoutClickListener() {
            @Override
            public void onClickLeftBottomView(View view) {
                // Cancel hides the crop view but keeps the activity open for another pick.
                mClipViewLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onClickRightBottomView(View view) {
                mClipViewLayout.setVisibility(View.INVISIBLE);
                String path = getClipBitmapSavePath();
                // If StringUtils rejects the path, the crop is neither written nor returned, and
                // the activity stays open.
                if (StringUtils.notStrictNullOrEmpty(path)) {
                    BitmapUtils.writeToFile(path, mClipViewLayout.clipBitmap());
                    Intent intent = getIntent();
                    // The saved path is returned under the literal key "path", not PHOTO_PATH as
                    // AlbumActivity uses, so callers of the two classes read different keys.
                    intent.putExtra("path", path);
                    setResult(RESULT_CODE, intent);
                    finish();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:
                // Scans only when the first permission result is a WRITE_EXTERNAL_STORAGE grant;
                // an empty or denied result shows the settings dialog.
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanAlbumImage();
                } else {
                    // Stored in a field so that onStop can close it.
                    permissionDialogue = PermissionUtils.createNoPermissionDialogue(this, "提示", "请检查是否已经打开存储权限", "去设置", "确定", null, null);
                    permissionDialogue.show();
                }
                break;
            default:
                break;
        }
    }

    private void scanAlbumImage() {
        // Runs the query on a pool thread so the UI thread never waits on MediaStore.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                //只查询jpg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                // The sort column has no direction, so rows arrive ascending by DATE_MODIFIED,
                // oldest first.
                while (mCursor.moveToNext()) {
                    //获取图片路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    finalImages.add(path);
                }
                mCursor.close();
                //更新UI
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread after the scan and refreshes the whole grid with
                        // the collected paths.
                        mAdapter.setDatas(finalImages);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null until a denial has shown the dialog; dismissing it here keeps it from lingering
        // after the activity stops.
        if (permissionDialogue != null) {
            permissionDialogue.dismiss();
        }
    }

    /**
     * 用户自行处理选择的path，比如压缩选择的图片path
     *
     * @param path 选择的图片路径
     * @return 最终需要的图片路径
     */
    protected ArrayList<String> selectPath(ArrayList<String> path) {
        // The default returns the selection unchanged, so without an override the tapped path
        // itself is decoded.
        return path;
    }

    /**
     * 设置裁剪图片框的宽高
     *
     * @return 返回null时不显示裁剪界面；返回不为空的Size，则使用返回的Size值作为裁剪图片框的尺寸
     */
    protected abstract Size getClipSize();

    /**
     * 用户手动设置图片裁剪后保存的路径，为空时不保存
     *
     * @return 返回需要保存的路径
     */
    protected abstract String getClipBitmapSavePath();

}
