/*
 * Checks that MVPBaseActivity creates the model type named by the screen's type arguments, even
 * when a generic class sits in between, and binds the screen as the model's view. The binding is
 * checked right after onCreate, and checked again for release once the activity has been
 * destroyed.
 */
package cn.almevik.uilib.mvpbase;

import android.os.Bundle;

import cn.almevik.androidsupport.utils.ContextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * An MVP screen gets the model that its class names, bound to the screen while it lives.
 */
@RunWith(RobolectricTestRunner.class)
public class MVPBaseActivityTest {

    /**
     * An empty subclass whose only job is to be the concrete model type named below.
     */
    public static class ProbeModel extends BaseModelImpl<BaseView> {
    }

    /**
     * Like the app's bases (AppMVPBaseActivity), a generic layer between the screen and MVPBaseActivity.
     */
    public static class ProbeBaseActivity<V extends BaseView, T extends BaseModelImpl<V>> extends MVPBaseActivity<V, T> {
    }

    public static class ProbeActivity extends ProbeBaseActivity<BaseView, ProbeModel> {
        BaseView viewSeenInOnCreate;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Captured just after super.onCreate, so the test shows the model already holds the
            // view at that point.
            viewSeenInOnCreate = mModel.mView;
        }
    }

    @Before
    public void setUp() {
        ContextUtils.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void modelNamedByTheScreenIsBoundToItUntilDestroyed() {
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
        ProbeActivity activity = controller.get();

        assertTrue(activity.mModel instanceof ProbeModel);
        assertSame(activity, activity.viewSeenInOnCreate);
        // The bound view's context is the activity itself.
        assertSame(activity, activity.mModel.mView.getContext());

        ProbeModel model = activity.mModel;
        // Runs the rest of the lifecycle so destroy can release the binding.
        controller.pause().stop().destroy();
        assertNull(model.mView);
    }
}
