/*
 * Lists the category names that AvatarRegistry.load reads from its JSON root, in this order.
 */
package app.avatar3;

public final class AvatarCategories {

  public static final String[] CATEGORIES = new String[] {
      "background", "body", "ear", "eye", "face", "glasses", "hair", "hat", "mouth", "nose", "premium"
  };

}
