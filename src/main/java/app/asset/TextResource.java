/*
 * Holds a file's whole contents as one string, decoded with the platform default charset.
 */
package app.asset;

import com.badlogic.gdx.files.FileHandle;

public class TextResource {

  private final String text;

  public TextResource(FileHandle fileHandle) {
    this.text = new String(fileHandle.readBytes());
  }

  @Override
  public String toString() {
    return text;
  }
}
