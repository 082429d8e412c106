/*
 * A lazily created singleton that loads every game drawable once and hands it out by string name.
 * image_names and img_id are parallel arrays: the name at index i labels the resource at index i.
 * LoadImages fills images by index, and getImage finds a name's index with a linear scan.
 * LoadImages must run before any lookup, because images is null until then.
 */
package zenbevo.frogsjump;

import android.graphics.drawable.Drawable;

public class ImageLoader
{
  static ImageLoader instance = null;
  
  Drawable[] images;  // array to store all the images

  /**
   * These names are the keys other code draws by; for example, GameCanvas builds "blob_0" plus the
   * frame number. Several names differ from their resource, such as "endlevelfailed" for
   * end_failed. When adding an image, keep both arrays in the same order and of the same length.
   */
  String[] image_names = { "blob_01","blob_02","blob_03","blob_04","blob_05","blob_06", "eyelash","emptybox","emptyboxselected",
                           "gameback", "gamename",
                           "playnextoffbtn", "playnextonbtn", "retryoffbtn", "retryonbtn",
                           "howplay1", "howplay2",
                           "endlevelfailed","endlevelpassed",
                           "arrow_left","arrow_right",
                           "facebook",
                           "button_off",
                           "button_on",
                           "twitter",
                           "heyzap_menu",
                           "heyzap_game",
                           "rotateme_ad",
                           "pirate_ad",
                           "tank_warriors_ad",
                           "bomb_it_ad",
                           "birdy_ad",
                           "untangle_ad",
                           "cubix_ad",
                           "connectus_ad",
                           "boxit_ad",
                           "turnmeon_ad",
                           "moveme_ad",
                           "tripeaks_ad",
                           "ume_ad",
                           "colorblast_ad"
                           };
  
  int[] img_id = { R.drawable.blob_01, R.drawable.blob_02, R.drawable.blob_03, R.drawable.blob_04, R.drawable.blob_05, R.drawable.blob_06,
                   R.drawable.eyelash, R.drawable.emptybox, R.drawable.emptyboxselected,
                   R.drawable.gameback, R.drawable.gamename,
                   R.drawable.playnextoffbtn, R.drawable.playnextonbtn, R.drawable.retryoffbtn, R.drawable.retryonbtn,
                   R.drawable.howplay1, R.drawable.howplay2,
                   R.drawable.end_failed, R.drawable.end_passed,
                   R.drawable.arrow_left, R.drawable.arrow_right,
                   R.drawable.facebook,
                   R.drawable.button_off,
                   R.drawable.button_on,
                   R.drawable.twitter,
                   R.drawable.heyzap_menu,
                   R.drawable.heyzap_game,
                   R.drawable.rotateme_ad,
                   R.drawable.pirate_islands_ad,
                   R.drawable.tank_warriors_ad,
                   R.drawable.bomb_it_ad,
                   R.drawable.birdy_ad,
                   R.drawable.untangle_ad,
                   R.drawable.cubix_ad,
                   R.drawable.connect_ad,
                   R.drawable.boxit_ad,
                   R.drawable.turnmeon_ad,
                   R.drawable.ad_moveme,
                   R.drawable.tripeaks_ad,
                   R.drawable.ume_ad,
                   R.drawable.colorblast_ad
                 };
  
  /**
   * Returns ImageLoader Unique Instance
   */
  public static ImageLoader getInstance() {
    if ( instance == null ) instance = new ImageLoader();
    return instance;
  }
  
  public void LoadImages() {
    int len = img_id.length;
    // Sized from the names but filled over img_id. A longer img_id would overrun this array, and a
    // shorter one would leave trailing slots null.
    images = new Drawable[ image_names.length ];
    for ( int i = 0; i < len; i++ ) {
      // Needs MainActivity to exist already, since its resources supply every drawable.
      images[ i ] = MainActivity.getInstance().getResources().getDrawable( img_id[ i ] );
    }
  }
  
  public Drawable getImage( String img ) {
    // Linear scan where the first match wins. An unknown name returns null, and a null img throws
    // NullPointerException from equals.
    for (int i = 0; i < image_names.length; i++) {
      if ( img.equals( image_names[i] ) ) {
        return images[ i ];
      }
    }
    return null;
  }
  
}
