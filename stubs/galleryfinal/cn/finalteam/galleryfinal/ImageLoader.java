// Stand-in for GalleryFinal 1.4.x's ImageLoader (not served). The system picker draws its own thumbnails, so
// this stand-in never calls it; it exists for CoreConfig.Builder (null is accepted there).
package cn.finalteam.galleryfinal;

public interface ImageLoader {
}
