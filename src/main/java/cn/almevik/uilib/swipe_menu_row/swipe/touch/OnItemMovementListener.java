package cn.almevik.uilib.swipe_menu_row.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * An interface which controls the movement via drag & drop or swipe state.
 */
public interface OnItemMovementListener {

    /**
     * Invalid drag & drop or swipe direction.
     */
    int INVALID = 0x00000000;

    /**
     * Support drag & drop into the "UP" direction.
     *
     * @see #onDragFlags(RecyclerView, RecyclerView.ViewHolder)
     */
    int UP = 0x00000001;

    /**
     * Support drag & drop into the "DOWN" direction.
     *
     * @see #onDragFlags(RecyclerView, RecyclerView.ViewHolder)
     */
    int DOWN = 0x00000002;

    /**
     * Support swipe out to the "LEFT" direction.
     *
     * @see #onSwipeFlags(RecyclerView, RecyclerView.ViewHolder)
     */
    int LEFT = 0x00000004;

    /**
     * Support swipe out to the "RIGHT" direction.
     *
     * @see #onSwipeFlags(RecyclerView, RecyclerView.ViewHolder)
     */
    int RIGHT = 0x00000008;

    /**
     * Set the drag & drop direction flags for the user interaction, {@link #INVALID} for none.
     *
     * <p>Supported: {@link #UP} and {@link #DOWN} and {@link #LEFT} and {@link #RIGHT}.</p>
     *
     * e.g.
     * <pre>
     *
     *     // support up and down to drag & drop.
     *     return {@link #UP} | {@link #DOWN};
     *
     * </pre>
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder currentHolder);

    /**
     * Set the swipe out direction flags for the user interaction, {@link #INVALID} for none.
     *
     * <p>Supported: {@link #UP} and {@link #DOWN} and {@link #LEFT} and {@link #RIGHT}.</p>
     *
     * e.g.
     * <pre>
     *
     *     // support up and down to swipe.
     *     return {@link #UP} | {@link #DOWN};
     *
     * </pre>
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder currentHolder);
}
