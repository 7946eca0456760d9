// Stand-in for GalleryFinal 1.4.x's ThemeConfig (not served): the system picker has its own look, so only the
// DEFAULT constant a CoreConfig.Builder call needs.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
