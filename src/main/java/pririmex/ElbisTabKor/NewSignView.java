/*
 * Activity that sets up a black, round-capped stroke paint 12 pixels wide, plus an inner View that
 * records finger strokes. MyView reads the outer mPaint, so onCreate must have run before it
 * draws. While the finger moves, the stroke grows as a Path of quadratic segments drawn live over
 * a grey background. When the finger lifts, the path is baked into a backing bitmap and cleared.
 */
package pririmex.ElbisTabKor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class NewSignView extends Activity
{
  /**
   * Shared by MyView for both the live path and the baked strokes; it is null until onCreate runs.
   */
  private Paint   mPaint;

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);

    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setDither(true);
    // Opaque black, so strokes drawn with this paint show over the grey background.
    mPaint.setColor(Color.BLACK);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeJoin(Paint.Join.ROUND);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
    mPaint.setStrokeWidth(12);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  public class MyView extends View
  {
    private Bitmap  mBitmap;
    private Canvas  mCanvas;
    private Path    mPath;
    private Paint   mBitmapPaint;

    public MyView(Context c)
    {
      super(c);
      // 320x480 backing bitmap until the view is laid out; onSizeChanged then sizes it to the view.
      mBitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
      mCanvas = new Canvas(mBitmap);
      mPath = new Path();
      mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
      super.onSizeChanged(w, h, oldw, oldh);
      // Zero sizes are skipped because createBitmap rejects a width or height of zero.
      if (w > 0 && h > 0)
      {
        Bitmap old = mBitmap;
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // Earlier strokes are copied to the top-left; if the view shrinks, the part outside the
        // new size is cut off.
        mCanvas.drawBitmap(old, 0, 0, null);
      }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
      // Opaque grey goes down first, so transparent pixels of the bitmap show grey.
      canvas.drawColor(0xffaaaaaa);

      canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

      // The stroke in progress is drawn on top and is not yet part of the bitmap.
      canvas.drawPath(mPath, mPaint);
    }

    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 4;

    private void touch_start(float x, float y)
    {
      mPath.reset();
      mPath.moveTo(x, y);
      mX = x;
      mY = y;
    }

    private void touch_move(float x, float y)
    {
      float dx = Math.abs(x - mX);
      float dy = Math.abs(y - mY);
      // A move under 4 pixels on both axes is ignored; mX and mY then stay at the last accepted
      // point.
      if ((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE))
      {
        // The last point is the control point and the segment ends at the midpoint, e.g. from
        // (0,0) to (10,4) it ends at (5,2), which smooths the joins.
        mPath.quadTo(mX, mY, (x + mX) / 2.0F, (y + mY) / 2.0F);
        mX = x;
        mY = y;
      }
    }

    private void touch_up()
    {
      // Closes the gap left because quadTo stopped at a midpoint.
      mPath.lineTo(mX, mY);
      // Drawing through mCanvas writes into mBitmap, which makes the stroke permanent before the
      // path is reset.
      mCanvas.drawPath(mPath, mPaint);
      mPath.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
      float x = event.getX();
      float y = event.getY();

      switch (event.getAction())
      {
        // Raw values 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP; any other action, such
        // as cancel, is ignored.
        case 0:
          touch_start(x, y);
          invalidate();
          break;
        case 2:
          touch_move(x, y);
          invalidate();
          break;
        case 1:
          touch_up();
          invalidate();
          break;
      }
      // Returning true for every event keeps the rest of the gesture coming to this view.
      return true;
    }

    private static final float MAXP = 0.75F;
    private static final float MINP = 0.25F;
  }
}
