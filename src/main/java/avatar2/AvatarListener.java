/*
 * Callback that receives the editor whose state changed.
 */
package avatar2;

public interface AvatarListener {
   void onChange(AvatarEditor editor);
}
