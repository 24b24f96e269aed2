package com.jalravan.android.ultimatewordsearch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalravan.android.ultimatewordsearch.R;
import com.jalravan.android.ultimatewordsearch.ThemeAttrs;
import com.google.android.gms.internal.ads.PathDataReader;
import com.google.android.gms.internal.measurement.b6_2;

import svg.PathCommand;

/**
 * A view that draws a stamp from SVG path data. It fits the path within its content area
 * (accounts for padding), keeping the path's aspect ratio and centring it.
 * <p>
 * Styled attributes: the fill colour (index 0), the rotation in degrees (index 1) and the
 * required SVG path data (index 2).
 */
public class SolvedStamp extends View {

    /** The paint used to fill the stamp. */
    public final Paint paint = new Paint();

    /** A copy of source path drawn to the View once its size has been determined. */
    public final Path drawnPath;

    /** The actual bounds of the path. */
    public final RectF pathBounds = new RectF();

    /** The drawable area of this View in pixels. Updated in {@link #onSizeChanged}. */
    public final Rect viewBounds = new Rect();

    /** The stamp path parsed from the SVG path data and rotated. */
    public final Path sourcePath;

    /**
     * Styled attributes are read by index: 0 is the fill colour, 1 the rotation in degrees, 2 the
     * path data.
     */
    public SolvedStamp(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        drawnPath = new Path();

        final TypedArray attrsArray =
                context.obtainStyledAttributes(attrs, ThemeAttrs.solvedStampAttrs, 0, 0);

        paint.setColor(attrsArray.getColor(0, -R.anim.abc_fade_in));
        String pathData = attrsArray.getString(2);
        int rotation = attrsArray.getInt(1, 0);

        // Recycled before the path data is checked, so the TypedArray is released even when the
        // constructor throws.
        attrsArray.recycle();

        if (pathData == null || pathData.isEmpty()) {
            throw new IllegalArgumentException(
                    getClass().getSimpleName() + " requires a 'stampSVGPathData' attribute " +
                            "that defines the stamp.");
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        PathDataReader pathParser = new PathDataReader(pathData);
        Path resultPath = new Path();
        resultPath.incReserve(256);
        PointF currentPoint = new PointF();
        boolean first = true;

        while (true) {
            // read the next command and its coordinates
            pathParser.skipSeparators();
            int position = pathParser.position;
            char[] chars = pathParser.chars;
            PathCommand command;
            // A null command only happens once the read position passes the end of the path data;
            // it ends the parse loop below.
            if (position >= chars.length) {
                command = null;
            } else {
                char commandChar = chars[position];
                // reuse the pooled command instance if one is available
                synchronized (PathCommand.POOL_LOCK) {
                    command = PathCommand.pool;
                    if (command != null) {
                        PathCommand.pool = null;
                        command.reset(commandChar);
                    }
                }
                if (command == null) {
                    command = new PathCommand(commandChar);
                }
                // Step past the command letter before reading its numbers.
                pathParser.position++;
                // Single-axis commands take one number per point; the other axis is stored as 0.
                if (command.singleAxis) {
                    float value;
                    // Numbers are read until readNumber() returns Float.MIN_VALUE, so a command may
                    // carry any number of points, including none.
                    while ((value = pathParser.readNumber()) != Float.MIN_VALUE) {
                        if (command.horizontal) {
                            command.addPoint(value, 0.0F);
                        } else {
                            command.addPoint(0.0F, value);
                        }
                    }
                } else {
                    float x;
                    while ((x = pathParser.readNumber()) != Float.MIN_VALUE) {
                        float y = pathParser.readNumber();
                        // An odd count of numbers for a two-axis command is rejected rather than
                        // padded.
                        if (y == Float.MIN_VALUE) {
                            throw new IllegalArgumentException("Coordinate missing half of pair: " + command + " "
                                    + pathParser.describePosition());
                        }
                        command.addPoint(x, y);
                    }
                }
            }
            if (command == null) {
                break;
            }

            String error = null;

            // validate that starting command is moveTo
            if (first) {
                char ch = command.command;
                if (ch != 'M' && ch != 'm') {
                    error = "First command must be a 'move to' command";
                }
            }

            // validate the number of points given for the command
            int requiredPoints = command.requiredPoints;
            // Example: with requiredPoints 3, 6 points pass, 2 points fail the "at least" rule and
            // 4 points fail the grouping rule.
            if (requiredPoints == 0 && command.pointCount != 0) {
                error = "No points expected for this command";
            } else {
                int pointCount = command.pointCount;
                if (requiredPoints > pointCount) {
                    error = b6_2.g(new StringBuilder("Command requires at least "), command.requiredPoints, " points");
                } else if (requiredPoints > 0 && pointCount % requiredPoints != 0) {
                    error = "Command requires points in groups of " + command.requiredPoints;
                }
            }

            // A point-count error replaces a first-command error, so only the last error found is
            // reported.
            if (error != null) {
                throw new IllegalArgumentException(error + ": " + command);
            }

            int coordsNum = command.pointCount * 2;
            char ch = command.command;


            switch (ch) {
                case 'M':   // moveto
                case 'm':
                    // Pairs after the first in a move-to are drawn as line-to segments, as the SVG
                    // path syntax defines.
                    for (int i = 0; i < coordsNum; i += 2) {
                        float x = command.coords[i];
                        float y = command.coords[i+1];

                        if (command.relative) {
                            if (i == 0) {
                                resultPath.rMoveTo(x, y);
                            } else {
                                resultPath.rLineTo(x, y);
                            }
                            currentPoint.offset(x, y);
                        } else {
                            if (i == 0) {
                                resultPath.moveTo(x, y);
                            } else {
                                resultPath.lineTo(x, y);
                            }
                            currentPoint.set(x, y);
                        }
                    }

                    break;

                case 'L':   // lineto
                case 'l':
                    for (int i = 0; i < coordsNum; i += 2) {
                        float x = command.coords[i];
                        float y = command.coords[i+1];

                        if (command.relative) {
                            resultPath.rLineTo(x, y);
                            currentPoint.offset(x, y);
                        } else {
                            resultPath.lineTo(x, y);
                            currentPoint.set(x, y);
                        }
                    }

                    break;

                case 'C':   // curveto
                case 'c':
                    // Each curve consumes requiredPoints coordinate pairs, read here as six values
                    // per segment.
                    int multiplier = command.requiredPoints * 2;

                    for (int i = 0; i < coordsNum; i += multiplier) {
                        float x1 = command.coords[i];
                        float y1 = command.coords[i+1];
                        float x2 = command.coords[i+2];
                        float y2 = command.coords[i+3];
                        float x = command.coords[i+4];
                        float y = command.coords[i+5];

                        if (command.relative) {
                            resultPath.rCubicTo(x1, y1, x2, y2, x, y);
                            currentPoint.offset(x, y);
                        } else {
                            resultPath.cubicTo(x1, y1, x2, y2, x, y);
                            currentPoint.set(x, y);
                        }
                    }

                    break;

                case 'V':   // vertical lineto
                case 'v':
                case 'H':   // horizontal lineto
                case 'h':
                    throw new UnsupportedOperationException(
                            "Command not implemented yet: " + command);

                case 'Z':   // closepath
                case 'z':
                    resultPath.close();
                    // no points defined
                    break;


                default:
                    throw new UnsupportedOperationException(
                            "Unsupported SVG command: " + command);
            }

            // Cleared only after a command is fully applied, so the move-to check runs on the
            // first command alone.
            first = false;

            command.recycle();
        }
        sourcePath = resultPath;

        // Rotate the path by the configured angle, then compute its bounds
        Matrix rotationMatrix = new Matrix();
        // Rotation is about the origin and happens before the bounds are computed, so fitting in
        // onSizeChanged uses the rotated shape.
        rotationMatrix.setRotate(rotation);
        sourcePath.transform(rotationMatrix);
        sourcePath.computeBounds(pathBounds, true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until onSizeChanged has built drawnPath; a path with zero width or
        // height is never drawn.
        if (pathBounds.width() > 0 && pathBounds.height() > 0 &&
                viewBounds.width() > 0 && viewBounds.height() > 0) {
            canvas.drawPath(drawnPath, paint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {

        float pathW = pathBounds.width();
        float pathH = pathBounds.height();
        // A path with no area, for example a single straight horizontal line, would give a
        // division by zero in the scale below.
        if (pathW <= 0 || pathH <= 0) {     // No bounds defined?
            return;
        }

        viewBounds.set(
                getPaddingLeft(),
                getPaddingTop(),
                w - getPaddingRight(),
                h - getPaddingBottom());
        int vW = viewBounds.width();
        int vH = viewBounds.height();

        // Padding can exceed the view size, which leaves no content area.
        if (vW < 1 || vH < 1) {
            return;
        }

        final Matrix matrix = new Matrix();

        float srcCenterX = pathBounds.centerX();
        float srcCenterY = pathBounds.centerY();
        float dstCenterX = viewBounds.exactCenterX();
        float dstCenterY = viewBounds.exactCenterY();

        // Translate path so its center point aligns with view's center point.
        matrix.setTranslate(dstCenterX - srcCenterX, dstCenterY - srcCenterY);

        // centre-fit path within view canvas
        float scaleFactor = Math.min(vW / pathW, vH / pathH);

        // Scaling about the destination centre keeps the path centred. In the example above,
        // min(100/50, 300/100) = 2, so the path becomes 100x200.
        matrix.postScale(scaleFactor, scaleFactor, dstCenterX, dstCenterY);

        // copy source path to path to be drawn
        drawnPath.set(sourcePath);
        // set transform matrix, so that drawn path is scaled size
        drawnPath.transform(matrix);

    }


}
