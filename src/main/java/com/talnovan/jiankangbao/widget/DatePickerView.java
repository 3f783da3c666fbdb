/*
 * Draws a vertical wheel of text items and lets the user drag it. The selected item is drawn large
 * and opaque in the center, and the others shrink and fade with distance. Dragging changes
 * scrollOffset; each time it passes half an item spacing, either the list is rotated (looping) or
 * selectedIndex moves (not looping), and the offset jumps by one spacing. On release a Timer task
 * posts to the handler every 10 ms, which walks the offset back to zero and then reports the
 * selected string to the listener. Text sizes come from onMeasure, so nothing is drawn until the
 * view has been measured.
 */
package com.talnovan.jiankangbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talnovan.jiankangbao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

  private Context context;

  // text paint for normal and selected
  private Paint centerPaint;
  private Paint sidePaint;

  // maximum and minimum text size
  private float maxTextSize = 80;
  private float minTextSize = 40;

  // maximum and minimum text alpha
  private float maxAlpha = 255;
  private float minAlpha = 120;

  // view width and height
  private int viewWidth;
  private int viewHeight;

  // pixels the items have scrolled away from select position
  private float scrollOffset = 0;

  private boolean measured = false;

  // data
  private List<String> data;
  private int selectedIndex;

  private OnSelectListener listener; // listener
  private Timer timer;               // timer for auto scroll
  private SmoothScrollTask scrollTask; // task for auto scroll

  private boolean loop = true; // loop flag

  private boolean canScroll = true;

  /**
   * The Handler is created on the thread that constructs the view, so the offset steps posted from
   * the Timer thread run there and not on the timer thread.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // snap to zero when within 10 pixels, else move the offset 10 pixels back towards zero
      if (Math.abs(scrollOffset) < 10) {
        scrollOffset = 0;
        if (scrollTask != null) {
          scrollTask.cancel();
          scrollTask = null;
          // The listener fires only at the end of a release animation, not when setData or
          // setSelected change the selection.
          notifySelected();
        }
      } else {
        // Example: an offset of 35 goes to 25, 15 and 5 on three messages, and the fourth message
        // snaps it to 0 and notifies.
        scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 10;
      }
      invalidate();
    }
  };

  public DatePickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    initPaints();
  }

  // set listener
  public void setOnSelectListener(OnSelectListener listener) {
    this.listener = listener;
  }

  // callback onSelected listener
  private void notifySelected() {
    if (listener != null) {
      listener.onSelect(data.get(selectedIndex));
    }
  }

  // set data list and selected index
  public void setData(List<String> data) {
    this.data = data;
    // The list is kept by reference, and later rotations remove from and add to it, so it must be
    // mutable. The start index is a quarter of the size, e.g. 3 for 12 items.
    this.selectedIndex = data.size() / 4;

    invalidate();
  }

  // select one item
  public void setSelected(int index) {
    // With looping, the list is rotated until the chosen item sits at index size/2, so items show
    // on both sides. For example, 10 items and index 8 give i = -3, which means three forward
    // rotations, and the item ends at index 5. Without looping, only the index changes.
    selectedIndex = index;
    if (loop) {
      int i = data.size() / 2 - selectedIndex;
      if (i < 0) {
        for (int j = 0; j < -i; j++) {
          rotateForward();
          selectedIndex--;
        }
      } else if (i > 0) {
        for (int j = 0; j < i; j++) {
          rotateBackward();
          selectedIndex++;
        }
      }
    }
    invalidate();
  }

  // select one item
  public void setSelected(String select) {
    // Only the first equal item is selected; a string that is not in the list changes nothing.
    for (int i = 0; i < data.size(); i++) {
      if (data.get(i).equals(select)) {
        setSelected(i);
        break;
      }
    }
  }

  /**
   * Moves the first item to the end, which shifts every other item's index down by one. It does
   * nothing when not looping.
   */
  private void rotateForward() {
    if (loop) {
      String first = data.get(0);
      data.remove(0);
      data.add(first);
    }
  }

  private void rotateBackward() {
    if (loop) {
      String last = data.get(data.size() - 1);
      data.remove(data.size() - 1);
      data.add(0, last);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    viewHeight = getMeasuredHeight();
    viewWidth = getMeasuredWidth();

    // calc text size
    maxTextSize = viewHeight / 7f;
    minTextSize = maxTextSize / 2;

    measured = true;

    invalidate();
  }

  private void initPaints() {
    timer = new Timer();
    data = new ArrayList<String>();

    centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    centerPaint.setTextAlign(Paint.Align.CENTER);
    centerPaint.setColor(ContextCompat.getColor(context,R.color.color_393b42));

    sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    sidePaint.setTextAlign(Paint.Align.CENTER);
    sidePaint.setColor(ContextCompat.getColor(context,R.color.color_999999));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // drawItems needs the sizes from onMeasure, so drawing waits for it. It also reads
    // data.get(selectedIndex), so a non-empty list must be set first.
    if (measured) {
      drawItems(canvas);
    }
  }

  /**
   * draw count text depend on current offset
   */
  private void drawItems(Canvas canvas) {
    // draw item depend on scroll offset
    float scale = computeScale(viewHeight / 4f, scrollOffset);
    float size = (maxTextSize - minTextSize) * scale + minTextSize-10;
    Log.d("gggg",""+size);
    centerPaint.setTextSize(size);
    centerPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

    // text center align center
    float x = (float) (viewWidth / 2.0);
    float y = (float) (viewHeight / 2.0 + scrollOffset);
    Paint.FontMetricsInt fmi = centerPaint.getFontMetricsInt();
    // Subtracting the mean of the font's top and bottom puts the glyphs' vertical middle on y
    // instead of the baseline.
    float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

    canvas.drawText(data.get(selectedIndex), x, baseline, centerPaint);

    // Items above are drawn from the nearest outwards down to index 0, and items below up to the
    // last index, so every item is drawn, including those off screen.
    for(int i = 1; (selectedIndex - i) >= 0; i++){
      drawItem(canvas, i, -1);
    }

    for(int i = 1; (selectedIndex + i) < data.size(); i++){
      drawItem(canvas, i, 1);
    }
  }

  /**
   * @param rateY distance of the item from the selected one, in items
   * @param type -1 for items above the selected one, 1 for items below
   */
  private void drawItem(Canvas canvas, int rateY, int type){
    float offset = minTextSize*2.8f * rateY;

    // Applying type again in y gives y = h/2 + type*offset + scrollOffset, so every item shifts
    // with the drag. itemOffset itself is the distance used for scaling.
    float itemOffset = offset + scrollOffset * type;

    // Example with a 700 px height: one spacing (140) out of 175 gives scale 0.36, so size 58 and
    // alpha 168.
    float scale = computeScale(viewHeight / 4f, itemOffset);
    float size = (maxTextSize - minTextSize) * scale + minTextSize-10;
    sidePaint.setTextSize(size);
    sidePaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

    // same as center item
    float x = (float) (viewWidth / 2.0);
    float y = (float) (viewHeight / 2.0 + itemOffset * type);
    Paint.FontMetricsInt fmi = sidePaint.getFontMetricsInt();
    float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

    canvas.drawText(data.get(selectedIndex + rateY * type), x, baseline, sidePaint);
  }

  private float computeScale(float y, float offset) {
    // The clamp gives items beyond a quarter of the height minTextSize-10 and minAlpha, instead of
    // letting them shrink further.
    float scale = (float) (1 - Math.pow((offset / y), 2));
    scale = scale < 0 ? 0 : scale;
    return scale;
  }

  private float lastTouchY;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        handleDown(event);
        break;
      case MotionEvent.ACTION_MOVE:
        // The offset grows by the finger's movement since the last event.
        scrollOffset += event.getY() - lastTouchY;
        // Past half a spacing downward, the item above becomes centered. For example, with a
        // spacing of 140, an offset of 75 becomes -65 after one backward rotation.
        if (scrollOffset > minTextSize * 2.8f / 2) {
          // At the first item without looping, the offset keeps growing and nothing rotates; the
          // release animation pulls it back.
          if (!loop && selectedIndex == 0) {
            lastTouchY = event.getY();
            invalidate();
            return true;
          }

          // Without looping the rotate calls do nothing, so the index moves instead of the list.
          if (!loop) {
            selectedIndex--;
          }

          rotateBackward();
          scrollOffset -= minTextSize * 2.8f;
        } else if (scrollOffset < -minTextSize * 2.8f / 2) {
          // Without looping, dragging stops at the last item.
          if (!loop && selectedIndex == data.size() - 1) {
            lastTouchY = event.getY();
            invalidate();
            return true;
          }

          if (!loop) {
            selectedIndex++;
          }

          rotateForward();
          scrollOffset += minTextSize * 2.8f;
        }

        lastTouchY = event.getY();
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        handleRelease();
        break;

      default:
        break;
    }
    return true;
  }

  private void handleDown(MotionEvent event) {
    if (scrollTask != null) {
      scrollTask.cancel();
      scrollTask = null;
    }

    lastTouchY = event.getY();
  }

  private void handleRelease() {
    // A release with no net offset skips the animation, so no onSelect fires.
    if (Math.abs(scrollOffset) < 0.0001) {
      scrollOffset = 0;
      return;
    }

    if (scrollTask != null) {
      scrollTask.cancel();
      scrollTask = null;
    }

    // Any earlier task is cancelled first, so only one task feeds the handler.
    scrollTask = new SmoothScrollTask(handler);
    // the timer ends when the view leaves its window; a later drag starts a new one
    if (timer == null) {
      timer = new Timer();
    }

    // The task starts at once and repeats every 10 ms; each run posts one step of 10 px.
    timer.schedule(scrollTask, 0, 10);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  public void setCanScroll(boolean canScroll) {
    this.canScroll = canScroll;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // When scrolling is off, the event is not dispatched and false is returned, so this view
    // receives no touches.
    return canScroll && super.dispatchTouchEvent(ev);
  }

  public void setIsLoop(boolean isLoop) {
    this.loop = isLoop;
  }

  /**
   * Runs on the Timer thread and does no view work itself. It only posts a message, so the offset
   * change happens on the handler's thread.
   */
  class SmoothScrollTask extends TimerTask {
    Handler handler;

    public SmoothScrollTask(Handler handler) {
      this.handler = handler;
    }

    @Override
    public void run() {
      handler.sendMessage(handler.obtainMessage());
    }
  }

  public interface OnSelectListener {
    void onSelect(String text);
  }
}
