/*
 * Resizes a vertical LinearLayout between a minimum and a maximum height as the user drags, and
 * passes on any movement it cannot use to a ScrollDelegate. onInterceptTouchEvent claims a gesture
 * once it has moved past the touch slop. onTouchEvent then turns each move into a height change or
 * a delegate call. Dragging up grows the layout to maxHeight and then scrolls the child. Dragging
 * down lets the delegate take the distance first and shrinks the layout with the rest, down to
 * minHeight.
 */
package au.com.zalvora.squeak.ui.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class ExpandingLayout extends LinearLayout {

  /**
   * consumeScroll returns the part of a downward drag it could not absorb, resetScroll runs before
   * any shrink, and scrollChild gets upward movement once the layout is fully expanded.
   */
  public interface ScrollDelegate {
    void resetScroll();

    int consumeScroll(int scroll);

    void scrollChild(int scroll);
  }

  public static final String LOG_TAG = ExpandingLayout.class.getSimpleName();

  public int minHeight;
  public int maxHeight;

  public ScrollDelegate passAlongTouch;

  public float downY;
  public float lastY;
  public int touchSlop;
  public boolean dragging;

  public ExpandingLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
    touchSlop = viewConfiguration.getScaledTouchSlop();

    // -1 marks the range as unset, and onTouchEvent only resizes when maxHeight is positive.
    minHeight = -1;
    maxHeight = -1;
  }

  /**
   * Clamps the current height into the new range and needs layout params to be set already.
   * MATCH_PARENT and WRAP_CONTENT are negative, so they become minHeight.
   */
  public final void setHeightRange(int minHeight, int maxHeight) {
    this.minHeight = minHeight;
    this.maxHeight = maxHeight;

    ViewGroup.LayoutParams layoutParams = getLayoutParams();

    if (layoutParams.height < minHeight) {
      layoutParams.height = minHeight;
      setLayoutParams(layoutParams);
    }
    else if (layoutParams.height > maxHeight) {
      layoutParams.height = maxHeight;
      setLayoutParams(layoutParams);
    }
  }

  public final ScrollDelegate getPassAlongTouch() {
    return passAlongTouch;
  }

  public final void setPassAlongTouch(ScrollDelegate passAlongTouch) {
    this.passAlongTouch = passAlongTouch;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        if (dragging) {
          return true;
        }
        else {
          int distance = (int) Math.abs(downY - event.getY());

          if (distance > touchSlop) {
            dragging = true;
            return true;
          }
          else {
            return false;
          }
        }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        dragging = false;
        break;
    }

    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
      lastY = downY;
      dragging = false;
    }

    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    if (event.getActionMasked() != MotionEvent.ACTION_POINTER_UP &&
        dragging && maxHeight > 0 && passAlongTouch != null) {

      float newY = event.getY();
      float scrollDistance = lastY - newY;
      lastY = newY;

      if (scrollDistance > 0) {
        // Grow up to the max height, then hand the scroll to the child
        if (getMeasuredHeight() >= maxHeight) {
          if (passAlongTouch != null) {
            passAlongTouch.scrollChild((int) scrollDistance);
          }
        }
        else {

          // A positive distance means the finger moved up. With maxHeight 800 and a height of 700,
          // a 30px move adds 30, while a 150px move has only 100 left, so the height becomes 800.
          int expandRemaining = maxHeight - getMeasuredHeight();
          ViewGroup.LayoutParams layoutParams = getLayoutParams();

          if (expandRemaining > scrollDistance) {
            layoutParams.height += (int) scrollDistance;
            // Adding the growth back sets lastY to newY plus the distance, its value before this
            // event, so the next move is measured from there.
            lastY += (int) scrollDistance;
          } else {
            layoutParams.height = maxHeight;
            lastY += expandRemaining;
          }

          setLayoutParams(layoutParams);
        }

      }
      else if (scrollDistance < 0 && getMeasuredHeight() > minHeight) {

        // Let the child scroll back first, shrink only with what is left over
        int pinchRemaining = (int) -scrollDistance;
        if (passAlongTouch != null) {
          pinchRemaining = passAlongTouch.consumeScroll(pinchRemaining);
        }

        if (pinchRemaining > 0) {
          if (passAlongTouch != null) {
            passAlongTouch.resetScroll();
          }

          float requestedPinch = -pinchRemaining;
          // Both values are negative. With minHeight 200, a height of 500 and 30 left over, -300 <
          // -30, so the height drops by 30; at a height of 220 it clamps to 200.
          int shrinkRemaining = minHeight - getMeasuredHeight();
          ViewGroup.LayoutParams layoutParams = getLayoutParams();

          if (shrinkRemaining < requestedPinch) {
            layoutParams.height += (int) requestedPinch;
            lastY += (int) requestedPinch;
          } else {
            layoutParams.height = minHeight;
            lastY += shrinkRemaining;
          }

          setLayoutParams(layoutParams);
        }

      }

      return true;
    }
    else {

        if (maxHeight <= 0) {
          Log.e(LOG_TAG, "No max height set for expanding layout, this layout will not change size");
        }

        if (passAlongTouch == null) {
          Log.e(LOG_TAG, "No pass along touch view set to pass along touch once expanded");
        }

        // Any event that reaches here, including a second finger lifting, ends the drag, so the
        // next gesture must pass the slop again.
        dragging = false;

        return super.onTouchEvent(event);
    }

  }

}
