/*
 * Draws a small fixed sample curve inside a one-pixel frame, so a graph's colour and line style
 * can be seen at a glance. setColor and setLineStyle change only graphPaint and then request a
 * redraw. onDraw rebuilds the path from the stored sample table on every draw, scaled to the
 * current size, so no geometry is kept between frames.
 */
package com.syrenex.graphing.ui.graphing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GraphPreview extends View
{
    /**
     * defaultPaint draws the frame as a crisp, non-antialiased black stroke. graphPaint draws the
     * curve and is the only paint the setters change.
     */
    private final Paint defaultPaint, graphPaint;
    private final Path path;
    private final Rect rect;

    /**
     * Curve heights at evenly spaced steps, in units of a third of the drawable height. onDraw
     * stretches these 131 entries across whatever width is available.
     */
    private final float[] graphPoints = {
        -0.817128F, -0.736F, -0.657912F, -0.582816F, -0.510664F, -0.441408F, -0.375F, -0.311392F,
        -0.250536F, -0.192384F, -0.136888F, -0.084F, -0.033672F, 0.014144F, 0.059496F, 0.102432F, 0.143F, 0.181248F,
        0.217224F, 0.250976F, 0.282552F, 0.312F, 0.339368F, 0.364704F, 0.388056F, 0.409472F, 0.429F, 0.446688F, 0.462584F,
        0.476736F, 0.489192F, 0.5F, 0.509208F, 0.516864F, 0.523016F, 0.527712F, 0.531F, 0.532928F, 0.533544F,
        0.532896F, 0.531032F, 0.528F, 0.523848F, 0.518624F, 0.512376F, 0.505152F, 0.497F, 0.487968F, 0.478104F,
        0.467456F, 0.456072F, 0.444F, 0.431288F, 0.417984F, 0.404136F, 0.389792F, 0.375F, 0.359808F, 0.344264F,
        0.328416F, 0.312312F, 0.296F, 0.279528F, 0.262944F, 0.246296F, 0.229632F, 0.213F, 0.196448F, 0.180024F,
        0.163776F, 0.147752F, 0.132F, 0.116568F, 0.101504F, 0.086856F, 0.072672F, 0.059F, 0.045888F, 0.033384F,
        0.021536F, 0.010392F, 0.0F, -0.009592F, -0.018336F, -0.026184F, -0.033088F, -0.039F, -0.043872F, -0.047656F,
        -0.050304F, -0.051768F, -0.052F, -0.050952F, -0.048576F, -0.044824F, -0.039648F, -0.033F, -0.024832F, -0.015096F,
        -0.003744F, 0.009272F, 0.024F, 0.040488F, 0.058784F, 0.078936F, 0.100992F, 0.125F, 0.151008F, 0.179064F,
        0.209216F, 0.241512F, 0.276F, 0.312728F, 0.351744F, 0.393096F, 0.436832F, 0.483F, 0.531648F, 0.582824F,
        0.636576F, 0.692952F, 0.752F, 0.813768F, 0.878304F, 0.945656F, 1.015872F, 1.089F, 1.165088F, 1.244184F,
        1.326336F, 1.411592F
    };

    int height = 0;

    public GraphPreview(Context context, AttributeSet attr)
    {
        super(context, attr);

        path = new Path();
        // Only left and top matter here: onDraw resets right and bottom to the view size on every
        // draw, which keeps the frame one pixel inside each edge.
        rect = new Rect(1, 1, 10, 10);
        defaultPaint = new Paint();
        graphPaint = new Paint();

        defaultPaint.setStrokeWidth(2);
        defaultPaint.setAntiAlias(false);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setColor(Color.BLACK);

        graphPaint.setStrokeWidth(2);
        graphPaint.setAntiAlias(true);
        graphPaint.setStyle(Paint.Style.STROKE);
        graphPaint.setColor(Color.LTGRAY);
    }

    public void setColor(int color)
    {
        graphPaint.setColor(color);
        invalidate();
    }

    public void setLineStyle(GraphDescription.LineStyle lineStyle)
    {
        // Each listed case sets both the width and the path effect, so going from a dashed style
        // back to THIN or THICK also clears the dash pattern.
        switch(lineStyle)
        {
            case THIN:
                graphPaint.setStrokeWidth(2);
                graphPaint.setPathEffect(null);
                break;
            case THICK:
                graphPaint.setStrokeWidth(5);
                graphPaint.setPathEffect(null);
                break;
            case DOTTED:
                graphPaint.setStrokeWidth(2);
                // DOTTED uses 2-pixel dashes with 4-pixel gaps and DASHED uses 6-pixel dashes with
                // 3-pixel gaps, both at width 2.
                graphPaint.setPathEffect(new DashPathEffect(new float[]{ 2, 4 }, 0));
                break;
            case DASHED:
                graphPaint.setStrokeWidth(2);
                graphPaint.setPathEffect(new DashPathEffect(new float[]{ 6, 3 }, 0));
                break;
        }

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec);

        if (heightSpecMode == MeasureSpec.EXACTLY)
            height = heightSpecSize;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The left padding is used on all four sides, so padding set on the other sides is
        // ignored.
        int padding = getPaddingLeft();
        int graphHeight = getHeight() - 2*padding;
        int graphWidth = getWidth() - 2*padding;
        // half is the vertical centre line and highest is the pixel height of a sample value of 1.
        // For a 100-pixel-high view with padding 5, graphHeight is 90, half is 50 and highest is
        // 30, so a sample of 0.5 plots at y = 35 and negative samples fall below the centre. The
        // largest sample, about 1.41, rises 0.47 of graphHeight above the centre, which keeps it
        // inside the padding.
        float half = graphHeight / 2f + padding;
        float highest = graphHeight / 3f;

        path.reset();
        path.moveTo(padding, half -  graphPoints[0]*highest);

        // Sample the stored curve across the available width
        for(int x = 1; x < graphWidth; x++)
            path.lineTo(padding+x, half - graphPoints[x * graphPoints.length / (graphWidth+1)] * highest);

        // The curve is drawn before the frame, so the frame stays on top where a thick line meets
        // the border.
        canvas.drawPath(path, graphPaint);

        rect.right = getWidth() - 1;
        rect.bottom = getHeight() - 1;

        canvas.drawRect(rect, defaultPaint);

        super.onDraw(canvas);
    }
}
