/*
 * Holds the glyph shapes and metrics for one character in one font family and style.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FontCharacterModel {

  /**
   * Hashes only the character, family and style, so a key can be computed without building a
   * model. Both strings must be non-null. For example, 'A' (65) gives 31*(31*65 + familyHash) +
   * styleHash.
   */
  public static int hashFor(char c, String fontFamily, String style) {
    int result = 0;
    result = 31 * result + c;
    result = 31 * result + fontFamily.hashCode();
    result = 31 * result + style.hashCode();
    return result;
  }

  private final List<com.airbnb.lottie.model.content.ShapeGroup> shapes;
  private final char character;
  private final double size;
  private final double width;
  private final String fontFamily;
  private final String style;

  public FontCharacterModel(List<com.airbnb.lottie.model.content.ShapeGroup> shapes, char character, double size,
      double width, String fontFamily, String style) {
    this.shapes = shapes;
    this.character = character;
    this.size = size;
    this.width = width;
    this.fontFamily = fontFamily;
    this.style = style;
  }

  public List<com.airbnb.lottie.model.content.ShapeGroup> getShapes() {
    return shapes;
  }

  public double getWidth() {
    return width;
  }

  /**
   * Equals hashFor over the same three fields, so size, width and shapes never change it.
   */
  @Override public int hashCode() {
    return hashFor(character, fontFamily, style);
  }
}
