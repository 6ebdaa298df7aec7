/*
 * Describes one drawable avatar layer by its sprite name, tint and scale; an unset tint reads as
 * white.
 */
package app.avatar3;

import com.badlogic.gdx.graphics.Color;

import app.avatar.items.ItemCollection;

public class AvatarOption {

  private float scale;
  private String name;
  private String group;
  private Color color;

  public AvatarOption(String name, Color color) {
    setName(name);
    setColor(color);
  }

  public AvatarOption(String name) {
    this(name, null);
  }

  public boolean isAvailable(ItemCollection replacements) {
    // Here every option is available, and the replacements are not consulted.
    return true;
  }

  public Color getColor() {
    return color == null ? Color.WHITE : color;
  }

  public String getName() {
    return name;
  }

  public float getScale() {
    return scale;
  }

  public String getPath() {
    // The text before the first dash becomes a folder: hair-12-back gives hair/hair-12-back, and a
    // name without a dash such as nose gives nose/nose.
    return name.split("-", 2)[0] + "/" + name;
  }

  public boolean hasGroup() {
    return group != null;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }
}
