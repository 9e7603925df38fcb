/*
 * Tests pieces of a Lottie-based animation renderer: JSON parsers for shapes, gradients, fills and
 * keyframes; keyframe animations; fill, gradient-stroke and merge-path content; and path helpers.
 * Parsers read from a JsonReader opened inside the top-level object and get an empty composition
 * for frame timing and warnings. Drawing tests render into a 100x100 bitmap with native graphics
 * and sample single pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SparseArrayCompat;
import android.util.JsonReader;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientStrokeModel;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.model.content.ShapeFillModel;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.ContentLayer;
import com.airbnb.lottie.value.LottieValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LottiePiecesTest {

  /**
   * Empty composition with 100x100 bounds spanning frames 0 to 60 at 30 per second, so progress
   * 0.5 is frame 30. The collections are empty because no layers or assets are needed.
   */
  private static LottieComposition composition() {
    LottieComposition c = new LottieComposition();
    c.init(new Rect(0, 0, 100, 100), 0, 60, 30, new ArrayList<>(), new LongSparseArray<>(),
        new HashMap<>(), new HashMap<>(), new SparseArrayCompat<>(), new HashMap<>());
    return c;
  }

  private static JsonReader json(String s) throws Exception {
    // Single quotes become double quotes so the test JSON stays readable. beginObject leaves the
    // reader at the first key, where the parsers expect to start.
    JsonReader reader = new JsonReader(new StringReader(s.replace('\'', '"')));
    reader.beginObject();
    return reader;
  }

  /**
   * One keyframe holding a fixed value, so the animation gives that value at any progress.
   */
  private static <T> List<Keyframe<T>> still(T value) {
    return Collections.singletonList(new Keyframe<>(value));
  }

  private static <T> List<Keyframe<T>> moving(T start, T end) {
    // One keyframe from start to end with a linear interpolator, starting at frame 0, so the value
    // moves in step with progress.
    return Collections.singletonList(
        new Keyframe<>(null, start, end, new LinearInterpolator(), 0, null));
  }

  /**
   * Builds a polyline from x, y pairs, so xy needs an even length of at least two.
   */
  private static PathContent path(float... xy) {
    Path p = new Path();
    p.moveTo(xy[0], xy[1]);
    for (int i = 2; i < xy.length; i += 2) {
      p.lineTo(xy[i], xy[i + 1]);
    }
    return new PathContent() {
      @Override public Path getPath() {
        // Hands out a copy each time, so callers may trim or merge the path without changing the
        // stored one.
        return new Path(p);
      }

      @Override public String getName() {
        return "p";
      }

      @Override public void setContents(List<Content> before, List<Content> after) {
      }
    };
  }

  private static PathContent rect(float l, float t, float r, float b) {
    // Walks the four corners and back to the start, closing the outline for fills.
    return path(l, t, r, t, r, b, l, b, l, t);
  }

  @Test public void rectangleParserReadsNamePositionSizeAndRoundness() throws Exception {
    // Keys used: 'nm' for name, 'p' for position, 's' for size and 'r' for roundedness.
    RectangleShape rect = RectangleShapeParser.parse(
        json("{'nm':'box','p':{'k':[10,20]},'s':{'k':[30,40]},'r':{'k':5},'hd':false}"),
        composition());
    assertEquals("box", rect.name);
    assertEquals(new PointF(10, 20), rect.position.get().getValue());
    assertEquals(new PointF(30, 40), rect.size.get().getValue());
    assertEquals(5f, rect.roundedness.createAnimation().getValue(), 0);
  }

  @Test public void splitPositionSkipsExpressionsWithAWarning() throws Exception {
    LottieComposition c = composition();
    JsonReader reader = json("{'p':{'x':'wiggle(1)','y':{'k':7}}}");
    // Moves past the "p" key so the parser sits on the split x/y object.
    reader.nextName();
    // The string x value is an expression, which is not evaluated. Parsing still returns a split
    // factory and adds one warning.
    assertTrue(KeyframeListParser.parseSplitPosition(reader, c) instanceof SplitDimensionPathFactory);
    assertEquals(Collections.singletonList("Lottie doesn't support expressions."), c.getWarnings());
  }

  @Test public void gradientFillParserTypeAndFillRule() throws Exception {
    // 'g' holds 2 stops as offset, r, g, b quads: [0,1,0,0] is red at 0 and [1,0,0,1] is blue at
    // 1. 'o' gives opacity 80, 'e' gives the end point, 't' 1 means linear and 'r' 1 means
    // winding.
    GradientFill fill = GradientFillParser.parse(json("{'nm':'g','g':{'p':2,'k':{'k':[0,1,0,0,1,0,0,1]}},"
        + "'o':{'k':80},'t':1,'s':{'k':[0,0]},'e':{'k':[100,0]},'r':1}"), composition());
    assertEquals(GradientType.Linear, fill.gradientType);
    assertEquals(Path.FillType.WINDING, fill.fillType);
    GradientColor color = fill.gradientColor.createAnimation().getValue();
    assertEquals(Arrays.toString(new int[] {Color.RED, Color.BLUE}), Arrays.toString(color.getColors()));
    assertEquals(80, (int) fill.opacity.createAnimation().getValue());
    assertEquals(new PointF(100, 0), fill.endPoint.get().getValue());

    // With only 't' 2 and 'r' 2, the other keys are optional; these two select radial and
    // even-odd.
    fill = GradientFillParser.parse(json("{'t':2,'r':2}"), composition());
    assertEquals(GradientType.Radial, fill.gradientType);
    assertEquals(Path.FillType.EVEN_ODD, fill.fillType);
  }

  @Test public void shapeGroupParserReadsTheShape() throws Exception {
    // A 'ks' shape with 'c' closed and three vertices gives three curves, the last one closing
    // back to the start.
    ShapePath shape = ShapeGroupParser.parse(json("{'nm':'s','ind':3,'ks':{'k':{'c':true,"
        + "'v':[[0,0],[10,0],[10,10]],'i':[[0,0],[0,0],[0,0]],'o':[[0,0],[0,0],[0,0]]}},'ty':'sh'}"),
        composition());
    assertEquals("s", shape.name);
    assertEquals(3, shape.index);
    assertTrue(shape.shape.keyframes.get(0).startValue.isClosed());
    assertEquals(3, shape.shape.keyframes.get(0).startValue.getCurves().size());
  }

  @Test public void fillStrokeParserReadsTheStyle() throws Exception {
    JsonReader reader = new JsonReader(new StringReader(
        "{\"a\":{\"fc\":{\"k\":[1,0,0,1]},\"sw\":{\"k\":2},\"t\":{\"k\":50}},\"s\":{}}"));
    FillStrokeData data = FillStrokeParser.parse(reader, composition());
    assertEquals(Color.RED, (int) data.color.createAnimation().getValue());
    assertEquals(2f, data.strokeWidth.createAnimation().getValue(), 0);
    assertEquals(50f, data.opacity.createAnimation().getValue(), 0);
    assertNull(data.stroke);

    // Without an 'a' object there is no color.
    data = FillStrokeParser.parse(new JsonReader(new StringReader("{\"s\":{}}")), composition());
    assertNull(data.color);
  }

  @Test public void keyframeListIsLinkedAndDropsTheEndMarker() throws Exception {
    // Keyframes at frames 0 and 30 carry values. The last one, with only 't' 60, marks where the
    // second ends and is not kept as its own keyframe.
    JsonReader reader = new JsonReader(new StringReader("[{\"t\":0,\"s\":[0,10],\"e\":[100,30]},"
        + "{\"t\":30,\"s\":[100,30],\"e\":[0,0]},{\"t\":60}]"));
    BaseKeyframeAnimation<PointF, PointF> a = KeyframeListParser.parseKeyframes(reader, composition()).get();
    // 0.25 of frames 0 to 60 is frame 15, halfway through the first keyframe, so (0,10) to
    // (100,30) gives (50,20).
    a.setProgress(0.25f);
    assertEquals(new PointF(50, 20), a.getValue());
    // Progress 1 is frame 60, the end of the second keyframe, so the value is its end value (0,0).
    a.setProgress(1f);
    assertEquals(new PointF(0, 0), a.getValue());
  }

  @Test public void keyframeAnimations() {
    PointKeyframeAnimation point = new PointKeyframeAnimation(moving(new PointF(0, 10), new PointF(100, 30)));
    // Linear: x = 0 + 0.25 * 100 = 25 and y = 10 + 0.25 * 20 = 15.
    point.setProgress(0.25f);
    assertEquals(new PointF(25, 15), point.getValue());

    GradientColorAnimation gradient = new GradientColorAnimation(moving(
        new GradientColor(new float[] {0, 1}, new int[] {Color.BLACK, Color.WHITE}),
        new GradientColor(new float[] {0, 1}, new int[] {Color.WHITE, Color.BLACK})));
    // Halfway between swapped black and white, both stops blend to the same color.
    gradient.setProgress(0.5f);
    GradientColor half = gradient.getValue();
    assertEquals(half.getColors()[0], half.getColors()[1]);
    gradient.setProgress(1f);
    // The animation reuses one GradientColor object, so half now holds the final colors, with
    // black at stop 1.
    assertSame(half, gradient.getValue());
    assertEquals(Color.BLACK, half.getColors()[1]);

    int[] calls = new int[1];
    BaseKeyframeAnimation<PointF, PointF> split = new SplitDimensionPathFactory(
        new AnimatableFloatValue(moving(0f, 100f)), new AnimatableFloatValue(still(5f))).get();
    split.addUpdateListener(() -> calls[0]++);
    split.setProgress(0.5f);
    assertEquals(new PointF(50, 5), split.getValue());
    assertEquals(1, calls[0]);
  }

  @Test public void keyframeWithoutValuesThrows() {
    // A keyframe missing its end or its start value fails only when getValue is called.
    List<BaseKeyframeAnimation<?, ?>> animations = Arrays.asList(
        new PointKeyframeAnimation(moving(new PointF(), null)),
        new IntegerKeyframeAnimation(moving(null, 5)));
    for (BaseKeyframeAnimation<?, ?> a : animations) {
      try {
        a.getValue();
        fail();
      } catch (IllegalStateException e) {
        assertEquals("Missing values for keyframe.", e.getMessage());
      }
    }
  }

  @Test public void fillDrawsTheFollowingPathsWithParentAlphaTimesOpacity() {
    FillContent fill = new FillContent(new LottieDrawable(), new ContentLayer(), new ShapeFillModel("fill",
        Path.FillType.WINDING, new ShapeColor(still(Color.RED)), new AnimatableIntegerValue(still(50))));
    // The fill draws the paths that come after it, so both squares are filled and the gap between
    // them stays empty.
    fill.setContents(Collections.emptyList(), Arrays.asList(rect(10, 10, 40, 40), rect(60, 60, 90, 90)));
    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    // Opacity 50 times parent alpha 255 gives alpha 127, from 255 * 50 / 100 = 127.5.
    fill.draw(new Canvas(bitmap), new Matrix(), 255);
    assertEquals(Color.argb(127, 255, 0, 0), bitmap.getPixel(20, 20));
    assertEquals(Color.argb(127, 255, 0, 0), bitmap.getPixel(80, 80));
    assertEquals(0, bitmap.getPixel(50, 50));

    // A color callback overrides the keyframed red and keeps the same opacity.
    fill.addValueCallback(LottieProperty.COLOR, new LottieValueCallback<>(Color.GREEN));
    bitmap.eraseColor(0);
    fill.draw(new Canvas(bitmap), new Matrix(), 255);
    assertEquals(Color.argb(127, 0, 255, 0), bitmap.getPixel(20, 20));
  }

  @Test public void fillWithoutColorDrawsNothing() {
    FillContent fill = new FillContent(new LottieDrawable(), new ContentLayer(), new ShapeFillModel("fill",
        Path.FillType.WINDING, null, new AnimatableIntegerValue(still(50))));
    fill.setContents(Collections.emptyList(), Collections.singletonList(rect(10, 10, 40, 40)));
    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    fill.draw(new Canvas(bitmap), new Matrix(), 255);
    assertEquals(0, bitmap.getPixel(20, 20));
  }

  @Test public void gradientStrokeDrawsTheGradientAlongThePath() {
    LottieDrawable drawable = new LottieDrawable();
    drawable.setComposition(composition());
    // Red-to-blue linear gradient from (-40,0) to (40,0), stroke width 10, butt caps, miter joins
    // with limit 4, and no dashes or dash offset.
    GradientStrokeContent stroke = new GradientStrokeContent(drawable, new ContentLayer(), new GradientStrokeModel("s",
        GradientType.Linear, new GradientColorValue(still(new GradientColor(new float[] {0, 1},
            new int[] {Color.RED, Color.BLUE}))), new AnimatableIntegerValue(),
        new AnimatablePointValue(still(new PointF(-40, 0))), new AnimatablePointValue(still(new PointF(40, 0))),
        new AnimatableFloatValue(still(10f)), ShapeStroke.LineCapType.Butt,
        ShapeStroke.LineJoinType.Miter, 4, Collections.emptyList(), null));
    stroke.setContents(Collections.emptyList(), Collections.singletonList(path(10, 50, 90, 50)));
    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    stroke.draw(new Canvas(bitmap), new Matrix(), 255);
    // The ends of the 10-unit-wide horizontal line at y 50 must be mostly red on the left and
    // mostly blue on the right. y 30 lies outside the stroke.
    int left = bitmap.getPixel(12, 50);
    int right = bitmap.getPixel(88, 50);
    assertTrue(Color.red(left) > 200 && Color.blue(left) < 50);
    assertTrue(Color.blue(right) > 200 && Color.red(right) < 50);
    assertEquals(0, bitmap.getPixel(50, 30));
  }

  @Test public void mergePathsModes() {
    // One expected string per mode, in the enum's declared order. Each string samples (20,20) in
    // the first square only, (50,50) in both and (80,80) in the second only.
    String[] expected = {"111", "111", "100", "010", "101"};
    MergePaths.MergePathsMode[] modes = MergePaths.MergePathsMode.values();
    for (int m = 0; m < modes.length; m++) {
      MergePathsContent merge = new MergePathsContent(new MergePaths("m", modes[m]));
      List<Content> contents = new ArrayList<>(Arrays.asList(rect(10, 10, 60, 60), rect(40, 40, 90, 90), merge));
      // The iterator starts after the last element, so the merge content takes the paths before it
      // and removes them from the list.
      merge.absorbPrecedingPaths(contents.listIterator(contents.size()));
      assertEquals(Collections.singletonList(merge), contents);
      Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
      new Canvas(bitmap).drawPath(merge.getPath(), new Paint());
      String drawn = "";
      for (int xy : new int[] {20, 50, 80}) {
        // Any nonzero pixel counts as covered.
        drawn += bitmap.getPixel(xy, xy) == 0 ? "0" : "1";
      }
      assertEquals(modes[m].name(), expected[m], drawn);
    }
  }

  @Test public void mergePathsNeedKitKat() {
    int sdk = Build.VERSION.SDK_INT;
    // At level 18, below KitKat, building merge paths content throws IllegalStateException.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
    try {
      new MergePathsContent(new MergePaths("m", MergePaths.MergePathsMode.Add));
      fail();
    } catch (IllegalStateException expected) {
    } finally {
      // Restoring the real level keeps later tests unaffected.
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
  }

  @Test public void pathUtils() {
    // All-zero inputs hash to 17, and the identity matrix has scale 1.
    assertEquals(17, PathUtils.computeHash(0, 0, 0, 0));
    assertEquals(1f, PathUtils.getMatrixScale(new Matrix()), 1e-6);

    Path line = path(0, 0, 100, 0).getPath();
    // Trimming to end 50 with default start and offset leaves half of the 100-unit line.
    PathUtils.applyTrimPath(line, new ShapeTrimPathContent(new ContentLayer(), new ShapeTrimPath("t",
        ShapeTrimPath.Type.Simultaneously, new AnimatableFloatValue(), new AnimatableFloatValue(still(50f)),
        new AnimatableFloatValue())));
    assertEquals(50f, new PathMeasure(line, false).getLength(), 0.01);

    // These values leave the already trimmed 50-unit line unchanged.
    PathUtils.applyTrimPathValues(line, 1f, 0f, 0f);
    assertEquals(50f, new PathMeasure(line, false).getLength(), 0.01);
  }

  @Test public void fontCharacterHashFoldsFamilyThenStyle() {
    FontCharacterModel model = new FontCharacterModel(null, 'A', 10, 5, "Arial", "Bold");
    // The hash folds the character, then the family, then the style with factor 31. 'A' is 65,
    // giving 31 * (31 * 65 + family hash) + style hash.
    assertEquals(31 * (31 * 65 + "Arial".hashCode()) + "Bold".hashCode(), model.hashCode());
  }
}
