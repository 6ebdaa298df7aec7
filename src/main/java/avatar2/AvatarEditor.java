/*
 * Holds the state of an avatar being edited: the decoded saved avatar as a comparison base, a
 * working copy that edits change, a string snapshot for change detection, owned inventory parts
 * keyed by item key, and up to three preset slots. Each mutator changes the working copy and then
 * fires a named event through EventHub, sometimes after putting values into the shared event
 * object for listeners. Color costs and reset colors come from the saved avatar's item with the
 * same id, falling back to the owned part. The constructor calls load, so all of this is filled
 * before any other call.
 */
package avatar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import app.avatar.items.AvatarLayerBuilder;
import app.avatar.items.ItemCollection;
import app.avatar3.AvatarCompatibility;
import app.avatar3.AvatarItem;
import app.avatar3.AvatarRegistry;
import app.profile2.UserProfile;
import avatar.AvatarCodec;
import avatar.generate.AvatarGenerator;
import events.EventHub;

public class AvatarEditor extends EventHub {
   private Gender gender;
   /**
    * Absolute deadline in milliseconds; 0 means no timer is running.
    */
   private long cooldownUntil;
   /**
    * String form of the saved avatar taken at load; isUnchanged compares the working copy against
    * it.
    */
   private String snapshot;
   private ItemCollection original;
   private ItemCollection current;
   private String category;
   /**
    * Owned parts from the profile inventory, keyed by item key; isDefault is a membership test on
    * this map.
    */
   private final ObjectMap<String, AvatarItem> defaults = new ObjectMap();
   /**
    * Three presets from the profile; an entry stays null where the profile has no preset.
    */
   private final ItemCollection[] slots = new ItemCollection[3];
   private int slot;

   public AvatarEditor(UserProfile user) {
      this.load(user);
   }

   /**
    * Fixed starter set with one item per category; only body, eye and hair pick a variant by
    * gender, e.g. body 1 for male and 3 otherwise.
    */
   private ItemCollection buildDefault(Gender gender) {
      ItemCollection output = new ItemCollection();
      output.add(AvatarRegistry.create("background", 1));
      output.add(AvatarRegistry.create("body", gender.equals(Gender.MALE) ? 1 : 3));
      output.add(AvatarRegistry.create("face", 1));
      output.add(AvatarRegistry.create("eye", gender.equals(Gender.MALE) ? 1 : 2));
      output.add(AvatarRegistry.create("ear", 1));
      output.add(AvatarRegistry.create("hair", gender.equals(Gender.MALE) ? 1 : 3));
      output.add(AvatarRegistry.create("mouth", 1));
      output.add(AvatarRegistry.create("nose", 3));
      return output;
   }

   public String getCategory() {
      return this.category;
   }

   public void setGender(Gender gender) {
      if (!this.gender.equals(gender)) {
         this.gender = gender;
         // True when the active slot already holds an avatar of the new gender; then the working
         // copy comes from that slot, otherwise a starter set is built and given reference colors.
         boolean changed = AvatarLayerBuilder.getGender(this.slots[this.slot]).equals(gender);
         this.current = changed ? this.slots[this.slot].copy() : this.buildDefault(gender);
         if (!changed) {
            for (AvatarItem item : this.current.values()) {
               this.fillDefaultColors(item);
            }
         }

         // The gender goes into the event object before firing so listeners can read it.
         this.event.putObject("gender", gender);
         this.fire("gender_update");
      }
   }

   public void applyDefaultItems() {
      // The whole working copy is replaced by a generated avatar for the current gender.
      ItemCollection generated = AvatarGenerator.generateAvatar(this.gender);
      this.current.replaceWith(generated);
      this.fire("item_update");
   }

   public void setSlot(int index) {
      // Reselecting the active slot does nothing, and an empty slot is ignored so the selection
      // stays.
      if (this.slot != index) {
         ItemCollection other = this.slots[index];
         if (other == null) {
            return;
         }

         this.slot = index;
         this.current = other.copy();
         // The comparison base also moves to the chosen preset, so later costs and reset colors
         // are measured against it rather than the profile avatar.
         this.original = this.slots[index].copy();
         this.gender = AvatarLayerBuilder.getGender(this.current);
         this.event.putObject("slot", index);
         this.event.putObject("gender", this.gender);
         this.fire("slot_update");
      }
   }

   public void reloadProfile(UserProfile user) {
      this.load(user);
      this.fire("profile_update");
   }

   public void applyColor(AvatarItem item) {
      this.current.add(item);
      this.fire("color_update");
   }

   public Gender getGender() {
      return this.gender;
   }

   /**
    * Items not owned cost their full price; owned items charge per colorable layer whose color
    * differs from the reference item, which is the base's item in that category when the ids
    * match, otherwise the owned part. Example: layers 1 and 3 colorable and only layer 1 changed
    * gives getLayerPrice(1). A layer with a null color on either side costs nothing.
    */
   public int getColorCost(AvatarItem item) {
      if (!this.isDefault(item)) {
         return item.getPrice();
      } else {
         AvatarItem origItem = this.original.getById(item.getCategory());
         if (origItem == null || origItem.getId() != item.getId()) {
            origItem = this.defaults.get(item.getKey());
         }

         int total = 0;

         for (int i = 1; i <= 3; i++) {
            if (AvatarCodec.isColorableAt(origItem.getCategory(), i)) {
               Color original = origItem.getColorFor(i);
               Color ref = item.getColorFor(i);
               // Packed int bits compare the exact RGBA values.
               if (original != null && ref != null && original.toIntBits() != ref.toIntBits()) {
                  total += item.getLayerPrice(i);
               }
            }
         }

         return total;
      }
   }

   public ItemCollection[] getSlots() {
      return this.slots;
   }

   public ItemCollection getCurrent() {
      return this.current;
   }

   /**
    * Sum of getColorCost over every item in the working copy.
    */
   public int getTotalCost() {
      int total = 0;

      for (AvatarItem item : this.current.values()) {
         total += this.getColorCost(item);
      }

      return total;
   }

   /**
    * Returns the reference color for a layer by the same lookup as the cost, or null when neither
    * source has the item.
    */
   public Color getColor(AvatarItem item, int layer) {
      AvatarItem origItem = this.original.getById(item.getCategory());
      if (origItem != null && origItem.getId() == item.getId()) {
         return origItem.getColorFor(layer);
      } else {
         origItem = this.defaults.get(item.getKey());
         return origItem == null ? null : origItem.getColorFor(layer);
      }
   }

   public int getSlot() {
      return this.slot;
   }

   /**
    * Vacuously true when the working copy is empty.
    */
   public boolean hasAllTags(String tier) {
      for (AvatarItem item : this.current.values()) {
         if (!item.meetsTier(tier)) {
            return false;
         }
      }

      return true;
   }

   public boolean isTimerExpired() {
      // False until startTimer has been called, and false again after clearTimer.
      return this.cooldownUntil != 0L && this.cooldownUntil <= TimeUtils.millis();
   }

   public boolean isUnchanged() {
      return this.snapshot.equals(this.current.toString());
   }

   public boolean isDefault(AvatarItem item) {
      return this.defaults.containsKey(item.getKey());
   }

   public void setItem(AvatarItem item) {
      this.current.add(item);
      // A male face may require a different mouth; fall back to the basic one
      if (this.gender.equals(Gender.MALE) && item.getCategory().equals("face") && !AvatarCompatibility.isCompatible(this.current.getById("mouth"), this.current)) {
         this.current.add(AvatarRegistry.create("mouth", 1));
      }

      this.fire("item_update");
   }

   public void applyColorPreset(AvatarItem item) {
      this.current.add(item);
      this.fire("color_apply");
   }

   /**
    * Two absent items count as the same; one absent and one present never do; otherwise only ids
    * are compared.
    */
   public boolean isSameItem(String category, AvatarItem item) {
      AvatarItem current = this.current.getById(category);
      if (current == null && item == null) {
         return true;
      } else {
         return current == null || item == null ? false : current.getId() == item.getId();
      }
   }

   /**
    * Copies all three layer colors from the working item with the same id; a different or missing
    * item falls back to reference colors.
    */
   public void copyColors(AvatarItem item) {
      AvatarItem current = this.current.getById(item.getCategory());
      if (current != null && current.getId() == item.getId()) {
         for (int layer = 1; layer <= 3; layer++) {
            item.setColor(layer, current.getColorFor(layer));
         }
      } else {
         this.fillDefaultColors(item);
      }
   }

   public void removeItem(String category) {
      this.current.removeById(category);
      this.fire("item_update");
   }

   public void clearTimer() {
      this.cooldownUntil = 0L;
   }

   public void resetColor(AvatarItem item) {
      // Colors are filled before the item is added, so the working copy gets the reset colors.
      this.fillDefaultColors(item);
      this.current.add(item);
      this.fire("color_reset");
   }

   /**
    * When neither the base nor the owned parts have a matching item, the colors are left as they
    * are.
    */
   public void fillDefaultColors(AvatarItem item) {
      AvatarItem origItem = this.original.getById(item.getCategory());
      if (origItem != null && origItem.getId() == item.getId()) {
         for (int layer = 1; layer <= 3; layer++) {
            item.setColor(layer, origItem.getColorFor(layer));
         }
      } else {
         origItem = this.defaults.get(item.getKey());
         if (origItem != null) {
            for (int layer = 1; layer <= 3; layer++) {
               item.setColor(layer, origItem.getColorFor(layer));
            }
         }
      }
   }

   public void load(UserProfile user) {
      // Cleared first so a reload does not keep parts from the previous inventory.
      this.defaults.clear();

      for (AvatarItem item : AvatarCodec.parseParts(user.getAvatarInventory())) {
         this.defaults.put(item.getKey(), item);
      }

      this.original = AvatarCodec.decode(user.getAvatar());
      this.snapshot = this.original.toString();
      // The working copy gets its own decode call instead of being assigned from the base.
      this.current = AvatarCodec.decode(user.getAvatar());
      this.gender = AvatarLayerBuilder.getGender(this.original);
      // Slot 0 is the default; the loop then selects the last preset whose string equals the saved
      // avatar. The presets array must hold at least three entries.
      this.slot = 0;
      String[] presets = user.getAvatarPresets();

      for (int i = 0; i < 3; i++) {
         String preset = presets[i];
         this.slots[i] = preset == null ? null : AvatarCodec.decode(preset);
         if (preset != null && this.slots[i].toString().equals(this.original.toString())) {
            this.slot = i;
         }
      }
   }

   public void startTimer(long cooldown) {
      // Stores an absolute deadline, e.g. now plus 5000 for a five-second cooldown.
      this.cooldownUntil = TimeUtils.millis() + cooldown;
   }

   public void setCategory(String category) {
      this.category = category;
      // The category goes into the event object before category_update fires.
      this.event.putString("category", category);
      this.fire("category_update");
   }
}
