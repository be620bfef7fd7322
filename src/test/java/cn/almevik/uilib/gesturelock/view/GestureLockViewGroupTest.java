/*
 * Lays a GestureLockViewGroup out at 300 x 300 and records every listener callback as a string in
 * events, in call order. draw turns point numbers 1-9 into a DOWN at the first point's centre, a
 * MOVE for each later point and an UP at the last, all dispatched directly. The tests compare
 * whole event lists, which fixes the order of the callbacks as well as their values.
 */
package cn.almevik.uilib.gesturelock.view;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The pattern rules of the unlock screen (answer from the stored password, five tries) and of
 * setting a pattern (checking off, then on against the first pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockViewGroupTest {
    private GestureLockViewGroup lock;
    /**
     * Kept across draws until a test clears it.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        lock = new GestureLockViewGroup(RuntimeEnvironment.getApplication());
        // 300 x 300: point n has its centre at column (n-1)%3, row (n-1)/3 of 100 px cells
        lock.layout(0, 0, 300, 300);
        lock.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onGesturePW(List<Integer> gesturePW) {
                events.add("pattern " + gesturePW);
            }

            @Override
            public void onMatchPWResult(boolean isMatched) {
                events.add("matched " + isMatched);
            }

            @Override
            public void onRemainderTryTimes(int remainderTimes) {
                events.add("left " + remainderTimes);
            }

            @Override
            public void onErrorTryTimesMuch() {
                events.add("no tries left");
            }

            @Override
            public void onErrorSelectCountLess(int mustThanCount) {
                events.add("more than " + mustThanCount);
            }
        });
    }

    private void draw(int... points) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Point 6 gives x = (5 % 3) * 100 + 50 = 250 and y = (5 / 3) * 100 + 50 = 150, the
            // centre of column 2, row 1.
            float x = ((points[i] - 1) % 3) * 100 + 50;
            float y = ((points[i] - 1) / 3) * 100 + 50;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Every event carries the same down and event time and meta state 0.
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            if (i == points.length - 1) {
                // The UP is sent at the last point's coordinates right after its MOVE; a single
                // point gets a DOWN and then an UP.
                lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void storedPatternUnlocksAndOthersAreRefusedUntilTriesRunOut() {
        lock.setCheckPW(true);
        lock.setAnswer(new int[]{1, 2, 3, 6});

        draw(1, 2, 3, 6);
        // On a match the result comes before the pattern.
        assertEquals(Arrays.asList("matched true", "pattern [1, 2, 3, 6]"), events);

        events.clear();
        draw(1, 2, 3, 5);
        // A miss reports the result, then the tries left (5 - 1 = 4), then the pattern.
        assertEquals(Arrays.asList("matched false", "left 4", "pattern [1, 2, 3, 5]"), events);

        // too few points is no try at all
        events.clear();
        draw(1, 2, 3);
        // Three points raise only the minimum-count event, with no result and no pattern, so the
        // tries left stay at 4.
        assertEquals(Arrays.asList("more than 3"), events);

        // Four more misses take the tries left from 4 to 0.
        for (int i = 0; i < 4; i++) {
            draw(6, 3, 2, 1);
        }
        // events is not cleared in the loop, so the next-to-last entry belongs to the final draw.
        assertEquals("no tries left", events.get(events.size() - 2));
    }

    @Test
    public void settingTakesTheFirstPatternAsTheAnswerForTheSecond() {
        lock.setCheckPW(false);
        // With checking off, a drawn pattern gives only the pattern event.
        draw(1, 4, 7, 8, 9);
        assertEquals(Arrays.asList("pattern [1, 4, 7, 8, 9]"), events);

        lock.setAnswer(new int[]{1, 4, 7, 8, 9});
        lock.setCheckPW(true);
        // getAnswer joins the points as digits: 1, 4, 7, 8, 9 gives "14789".
        assertEquals("14789", lock.getAnswer());
        events.clear();
        draw(1, 4, 7, 8, 9);
        assertEquals(Arrays.asList("matched true", "pattern [1, 4, 7, 8, 9]"), events);
    }
}
