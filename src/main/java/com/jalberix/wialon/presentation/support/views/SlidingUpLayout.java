/*
 * Hosts a draggable panel whose vertical position is its top margin inside this FrameLayout, and
 * snaps it between three anchors: closed near the bottom, opened at a fraction of the height, and
 * fully opened at the top. Touch handling lives on a header view given to addHeader. Vertical
 * drags move the margin directly, mostly-horizontal drags are claimed without moving anything, and
 * release chooses a target anchor from the current state and the drag distance. moveToAnchor
 * animates the margin, then derives the new State from the anchor reached and reports it to the
 * MarginChangeListener. onFinishInflate must run first, and the closed anchor reads the header, so
 * addHeader must precede any closed positioning or snapping.
 */
package com.jalberix.wialon.presentation.support.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.gps7000.gps7000pro.R;
import com.jalberix.wialon.presentation.support.MarginChangeListener;
import com.jalberix.wialon.presentation.support.Ui_utilsKt;

public class SlidingUpLayout extends FrameLayout {

    /**
     * Sentinel for mActivePointerId when no pointer is being followed; set on release and on
     * cancel.
     */
    private final static int INVALID_POINTER_ID = -1;
    private final static int DEFAULT_SHADOW_HEIGHT = 3;

    private View mDragLayout;
    private View mDragHeader = null;
    /**
     * True until the first draw call, which draw swallows.
     */
    private boolean mFirstOnDraw = true;
    /**
     * The panel's own params object, changed in place; its topMargin is the panel position that
     * every anchor comparison reads.
     */
    private FrameLayout.LayoutParams mDragLayoutLayoutParams;

    public SlidingUpLayout(Context context) {
        super(context);
    }

    public SlidingUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ordered bottom to top by the anchors getAnchor gives them.
     */
    public enum State {
        Closed, Opened, FullyOpened
    }

    /**
     * Screen coordinates at ACTION_DOWN, used for total drag distance and direction; mLastTouchY
     * is view-local and refreshed on each move to give per-event deltas.
     */
    private float mLastRawY;
    private float mLastRawX;
    private float mLastTouchY;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Set once a move is classed as horizontal; later moves are ignored until release clears it.
     */
    private boolean mIsSwiping;
    private ViewConfiguration mViewConfiguration;
    private int mSlop;
    private VelocityTracker mVelocityTracker;
    /**
     * mState changes only when an animation lands on a different anchor or through
     * setInitialState; mPrevState holds the state before that change.
     */
    private State mState;
    private State mPrevState;
    /**
     * Opened anchor as a fraction of the layout height, 0.3 by default; getAnchor keeps it at
     * least 200dp from the top.
     */
    private float openedStatePercent = (float) (3) / 10;

    /**
     * Extra pixels shown above the header when closed; getAnchor treats a negative value as zero.
     */
    private int minClosedHeight = 0;

    /**
     * State that drags and snaps must not reach; only FullyOpened and Closed are checked, and each
     * is replaced by Opened.
     */
    private State disabledState = null;

    private MarginChangeListener marginChangeListener = null;
    /**
     * True when the current gesture began in a header button zone, so move and up also return
     * false.
     */
    private boolean mIsTouch;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Needs a child with id slidingUpPanel that carries FrameLayout params, otherwise the
        // lookup or the cast fails.
        mDragLayout = findViewById(R.id.slidingUpPanel);
        mDragLayoutLayoutParams = (FrameLayout.LayoutParams) mDragLayout.getLayoutParams();

        setWillNotDraw(false);

        float density = getContext().getResources().getDisplayMetrics().density;

        mViewConfiguration = ViewConfiguration.get(getContext());
        mSlop = mViewConfiguration.getScaledTouchSlop();

        mState = mPrevState = State.Closed;

    }

    public void setMarginChangeListener(MarginChangeListener listener) {
        marginChangeListener = listener;
    }

    /**
     * Touch handling is attached only here, so the panel cannot be dragged until a header is
     * given; a new header gets its own listener and the old one keeps its listener.
     */
    public void addHeader(View header) {
        mDragHeader = header;

        addTouchListener();
    }

    public void setDisabledState(State state) {
        disabledState = state;
    }

    /**
     * A null argument fails when it is unboxed.
     */
    public void setOpenedStatePercent(Float percent) {
        openedStatePercent = percent;
    }


    /**
     * Returns the topMargin for a state, measured down from this layout's top. With height 2000,
     * percent 0.3 and a 200dp value below 600px, Opened is 600; Closed with a 150px header and
     * minClosedHeight 50 is 2000 - 200 = 1800. A null state gives -1, which callers read as no
     * target.
     */
    private int getAnchor(State state) {
        if (state == State.FullyOpened)
            return 0;
        else if (state == State.Opened) {
            double anchor = (int) (getHeight() * openedStatePercent);
            return (int) ((anchor < Ui_utilsKt.dpToPx(200)) ? Ui_utilsKt.dpToPx(200) : anchor);
        } else if (state == State.Closed) {
            int anchor = minClosedHeight + mDragHeader.getHeight();
            if (anchor < mDragHeader.getHeight())
                anchor = mDragHeader.getHeight();

            return getHeight() - anchor;
        } else {
            return -1;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addTouchListener() {
        if (mDragHeader != null) {
            mDragHeader.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, MotionEvent event) {
                    // ACTION_MASK strips the pointer index so that secondary pointer events match
                    // their base action.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // Touches on the header's button areas are passed through
                            if (event.getY() < Ui_utilsKt.dpToPx(80) && event.getX() < Ui_utilsKt.dpToPx(100)
                                    || event.getY() < Ui_utilsKt.dpToPx(38) && event.getX() > mDragHeader.getWidth() - Ui_utilsKt.dpToPx(38)
                                    || event.getY() > Ui_utilsKt.dpToPx(38) && event.getX() > mDragHeader.getWidth() - Ui_utilsKt.dpToPx(38)) {
                                mIsTouch = true;
                                return false;
                            } else {
                                mIsTouch = false;
                            }
                            // Remember where we started
                            if (mVelocityTracker == null) {
                                mVelocityTracker = VelocityTracker.obtain();
                            } else {
                                mVelocityTracker.clear();
                            }
                            mVelocityTracker.addMovement(event);

                            final float y = event.getY();

                            mLastRawY = event.getRawY();
                            mLastRawX = event.getRawX();
                            mLastTouchY = y;
                            // Only the first pointer of the gesture is followed.
                            mActivePointerId = event.getPointerId(0);

                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (mIsTouch) {
                                return false;
                            }
                            // Returns early so that a horizontal gesture never moves the panel.
                            if (mIsSwiping) {
                                return true;
                            }

                            mVelocityTracker.addMovement(event);

                            int pointerIndex = event.findPointerIndex(mActivePointerId);
                            final float newY = event.getY(pointerIndex);
                            float dy = newY - mLastTouchY;

                            mLastTouchY = newY;

                            // Total displacement since ACTION_DOWN in screen coordinates; nothing
                            // happens until it passes the slop on either axis.
                            final float yMoved = event.getRawY() - mLastRawY;
                            final float xMoved = event.getRawX() - mLastRawX;

                            if (Math.abs(yMoved) > mSlop || Math.abs(xMoved) > mSlop) {
                                // atan2 in degrees: 0 is rightward, ±180 leftward, 90 down, -90
                                // up. Moving 30 right and 10 down gives about 18°, so the gesture
                                // is classed horizontal.
                                double angle = Math.toDegrees(Math.atan2(yMoved, xMoved));

                                if (angle >= -45 && angle <= 45) {
                                    // right
                                    mIsSwiping = true;
                                    return true;
                                } else if ((angle <= -135 && angle >= -180) ||
                                        (angle >= 135 && angle <= 180)) {
                                    // left
                                    mIsSwiping = true;
                                    return true;
                                } else {
                                    // The compound assignment casts back to int, dropping the
                                    // fraction of each dy. Clamping follows: the top bound is
                                    // FullyOpened, or Opened if FullyOpened is disabled; the
                                    // bottom bound is Closed, or Opened if Closed is disabled.
                                    mDragLayoutLayoutParams.topMargin += dy;
                                    if (disabledState == State.FullyOpened) {
                                        if (mDragLayoutLayoutParams.topMargin < getAnchor(State.Opened)) {
                                            mDragLayoutLayoutParams.topMargin = getAnchor(State.Opened);
                                        }
                                    } else {
                                        if (mDragLayoutLayoutParams.topMargin < getAnchor(State.FullyOpened)) {
                                            mDragLayoutLayoutParams.topMargin = getAnchor(State.FullyOpened);
                                        }
                                    }

                                    if (disabledState == State.Closed) {
                                        if (mDragLayoutLayoutParams.topMargin > getAnchor(State.Opened)) {
                                            mDragLayoutLayoutParams.topMargin = getAnchor(State.Opened);
                                        }
                                    } else {
                                        if (mDragLayoutLayoutParams.topMargin > getAnchor(State.Closed)) {
                                            mDragLayoutLayoutParams.topMargin = getAnchor(State.Closed);
                                        }
                                    }

                                    // mState is not touched while dragging; only release and
                                    // animation update it.
                                    mDragLayout.setLayoutParams(mDragLayoutLayoutParams);

                                    return true;
                                }

                            }

                            break;
                        case MotionEvent.ACTION_UP:
                            if (mIsTouch) {
                                return false;
                            }
                            //End sliding if necessary
                            if (mIsSwiping) {
                                // A horizontal swipe ends here without any snap.
                                mIsSwiping = false;
                                break;
                            }
                            mActivePointerId = INVALID_POINTER_ID;

                            // Distance is measured from the down point, so the choice depends on
                            // the whole drag, not on the current margin.
                            float yDiff = event.getRawY() - mLastRawY;

                            int newAnchor = -1;

                            if (Math.abs(yDiff) > mSlop) {
                                // Drags longer than three quarters of the height (1500px at height
                                // 2000) snap to the nearest anchor; shorter ones step one state in
                                // the drag direction. Closed dragged down and FullyOpened dragged
                                // up choose nothing.
                                if (Math.abs(yDiff) > 3 * getHeight() / 4) {
                                    newAnchor = getClosestAnchor();
                                } else {
                                    if (mState == State.Closed && yDiff < 0) {
                                        newAnchor = getAnchor(State.Opened);
                                    } else if (mState == State.Opened) {
                                        if (yDiff < 0) {
                                            if (disabledState == State.FullyOpened) {
                                                newAnchor = getAnchor(State.Opened);
                                            } else {
                                                newAnchor = getAnchor(State.FullyOpened);
                                            }
                                        } else {
                                            if (disabledState == State.Closed) {
                                                newAnchor = getAnchor(State.Opened);
                                            } else {
                                                newAnchor = getAnchor(State.Closed);
                                            }
                                        }
                                    } else if (mState == State.FullyOpened && yDiff > 0) {
                                        newAnchor = getAnchor(State.Opened);
                                    }
                                }
                            } else {
                                // An exact tap returns false and leaves the panel alone; a nonzero
                                // move within the slop snaps to the nearest anchor.
                                if (yDiff == 0) {
                                    return false;
                                } else {
                                    newAnchor = getClosestAnchor();
                                }
                            }

                            // -1 means no target was chosen, so the panel stays where the drag
                            // left it.
                            if (newAnchor != -1)
                                moveToAnchor(mDragLayoutLayoutParams.topMargin, newAnchor);

                            break;

                        case MotionEvent.ACTION_POINTER_UP:
                            // Extracts the index of the pointer being lifted from the packed
                            // action value.
                            final int pointerIndex2 = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                                    >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                            final int pointerId = event.getPointerId(pointerIndex2);

                            if (pointerId == mActivePointerId) {
                                // This was our active pointer going up. Choose a new
                                // active pointer and adjust accordingly.
                                final int newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
                                mLastTouchY = event.getY(newPointerIndex);
                                mActivePointerId = event.getPointerId(newPointerIndex);
                            }

                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // Cancel only forgets the pointer and leaves the margin without
                            // snapping.
                            mActivePointerId = INVALID_POINTER_ID;
                            break;
                    }

                    // Every other action that reaches here is consumed.
                    return true;
                }
            });
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The first draw pass paints nothing, neither this layout nor its children; every later
        // pass draws normally.
        if (!mFirstOnDraw) {
            super.draw(canvas);
        } else {
            mFirstOnDraw = false;
        }
    }

    /**
     * Picks a snap target from the margin, using a quarter of the height as a band above the
     * Opened and Closed anchors. With height 2000, Opened 600 and Closed 1800 the band is 500:
     * margins below 100 go to FullyOpened, those strictly between 100 and 1300 go to Opened, and
     * the rest go to Closed. A disabled target is replaced by Opened.
     */
    private int getClosestAnchor() {
        int dividerHeight = getHeight() / 4;

        if (mDragLayoutLayoutParams.topMargin < getAnchor(State.Opened) - dividerHeight) {

            if (disabledState == State.FullyOpened)
                return getAnchor(State.Opened);
            else
                return getAnchor(State.FullyOpened);

        } else if (mDragLayoutLayoutParams.topMargin > getAnchor(State.Opened) - dividerHeight &&
                mDragLayoutLayoutParams.topMargin < getAnchor(State.Closed) - dividerHeight) {

            return getAnchor(State.Opened);

        } else {
            if (disabledState == State.Closed)
                return getAnchor(State.Opened);
            else
                return getAnchor(State.Closed);

        }
    }

    public State getState() {
        return mState;
    }

    /**
     * Animates to the state's anchor without checking disabledState, and mState changes only when
     * the animation ends. A null state leaves goTo at 0, the top.
     */
    public void setState(State state) {
        int goTo = 0;

        if (state == State.Closed) {
            goTo = getAnchor(State.Closed);
        } else if (state == State.Opened) {
            goTo = getAnchor(State.Opened);
        } else if (state == State.FullyOpened) {
            goTo = getAnchor(State.FullyOpened);
        }

        moveToAnchor(mDragLayoutLayoutParams.topMargin, goTo);
    }

    /**
     * Jumps without animation, sets both states and notifies the listener at once. It needs a
     * laid-out view, since getAnchor reads getHeight, which is 0 before the first layout.
     */
    public void setInitialState(State state) {
        int goTo = 0;

        if (state == State.Closed) {
            goTo = getAnchor(State.Closed);
            mPrevState = State.Opened;
            mState = State.Closed;

        } else if (state == State.Opened) {

            goTo = getAnchor(State.Opened);
            mPrevState = State.Closed;
            mState = State.Opened;

        } else if (state == State.FullyOpened) {

            goTo = getAnchor(State.FullyOpened);
            mPrevState = State.Opened;
            mState = State.FullyOpened;

        }

        mDragLayoutLayoutParams.topMargin = goTo;
        mDragLayout.setLayoutParams(mDragLayoutLayoutParams);
        mDragLayout.requestLayout();

        if (marginChangeListener != null) {
            marginChangeListener.onTopMarginChanged(goTo, state);
        }
    }

    /**
     * Moves the margin from fromMargin to anchor over 150 ms on an accelerating curve, posting a
     * frame every 16 ms. The Handler binds to the calling thread's Looper, so the caller must be
     * on a thread that has one, such as the UI thread.
     */
    private void moveToAnchor(int fromMargin, int anchor) {
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateInterpolator();
        final int frameInterval = 16;
        final int animationDuration = 150;

        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // At 75 ms t is 0.5 and AccelerateInterpolator gives 0.25, so going from 1800 to
                // 600 the margin is 1800 - 1200 * 0.25 = 1500.
                float t = elapsed / (float) animationDuration;
                float v = interpolator.getInterpolation(t);

                int interpolatedMargin = (int) (fromMargin + (anchor - fromMargin) * v);

                // The frame at or after 150 ms lands exactly on the anchor and is not reposted,
                // which ends the chain.
                if (elapsed < animationDuration) {
                    handler.postDelayed(this, frameInterval);
                } else {
                    interpolatedMargin = anchor;
                }

                mDragLayoutLayoutParams.topMargin = interpolatedMargin;
                mDragLayout.setLayoutParams(mDragLayoutLayoutParams);
                mDragLayout.requestLayout();

                if (interpolatedMargin == anchor) {
                    // The state is re-derived only when the anchor differs from the current
                    // state's anchor. The checks run top to bottom, so if two anchors coincide the
                    // higher state wins.
                    if (getAnchor(mState) != anchor) {
                        mPrevState = mState;

                        if (anchor == getAnchor(State.FullyOpened))
                            mState = State.FullyOpened;
                        else if (anchor == getAnchor(State.Opened))
                            mState = State.Opened;
                        else if (anchor == getAnchor(State.Closed))
                            mState = State.Closed;
                    }

                    // Runs once per finished animation, even when the state did not change.
                    if (marginChangeListener != null) {
                        marginChangeListener.onTopMarginChanged(anchor, mState);
                    }
                }
            }
        });
    }

    /**
     * Read on each getAnchor(Closed) call, so it takes effect at the next drag or move, not at
     * once.
     */
    public void setMinClosedHeight(int value) {
        minClosedHeight = value;
    }

}
