package unnamed;

/**
 * An ad placement's template (the code's AdInfo and AdPlacement): the source its ads come from
 * and their format. (Only the members the install tracker reads; the ad core gives the rest.)
 */
public class TemplateConfig {
    Source source;
    String format;

    public Source getSource() {
        return source;
    }

    public String getFormat() {
        return format;
    }

    public static class Source {
        int sourceId;
        String name;

        public int getSourceId() {
            return sourceId;
        }

        public String getName() {
            return name;
        }
    }
}
