/*
 * Builds a random avatar as an ItemCollection by drawing one registry item per category.
 * generateAvatar chooses a gendered or premium recipe, and each recipe calls pickItem once per
 * category with a filter. pickItem lists ids 1 up to the category's default id and returns a
 * random one that the filter accepts. The filters are shared static instances, so their state is
 * common to every call.
 */
package avatar.generate;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import app.avatar.items.ItemCollection;
import app.avatar3.AvatarCompatibility;
import app.avatar3.AvatarItem;
import app.avatar3.AvatarRegistry;

public final class AvatarGenerator {

    /**
     * These filters are shared singletons. withGender changes the object and returns it, so
     * calling it on them again would change every later pick.
     */
    private static final AvatarGenerator.ItemFilter maleFilter = new AvatarGenerator.ItemFilter().withGender(Gender.MALE);
    private static final AvatarGenerator.ItemFilter femaleFilter = new AvatarGenerator.ItemFilter().withGender(Gender.FEMALE);
    private static final AvatarGenerator.ItemFilter anyItemFilter = new AvatarGenerator.ItemFilter() {
        @Override
        protected boolean accepts(AvatarItem item) {
            return true;
        }
    };

    /**
     * Keeps items with id 6 or lower that also pass the base rules. The base gender stays ANY, so
     * backgrounds are limited by id only.
     */
    private static final AvatarGenerator.ItemFilter basicLevelFilter = new AvatarGenerator.ItemFilter() {
        @Override
        protected boolean accepts(AvatarItem item) {
            return item.getId() <= 6 && super.accepts(item);
        }
    };

    public static ItemCollection generateAvatar(Gender character) {
        return switch (character) {
            case MALE -> generateMaleAvatar();
            case FEMALE -> generateFemaleAvatar();
            default -> {
                // With no gender given, a uniform draw in [0,1] decides the recipe: up to 0.8
                // gives male (80%), up to 0.975 gives female (17.5%) and the rest gives premium
                // (2.5%). For example, 0.9 yields a female avatar.
                var value = MathUtils.random(1f);

                if (value <= .8f) {
                    yield generateAvatar(Gender.MALE);
                }

                if (value <= .975f) {
                    yield generateAvatar(Gender.FEMALE);
                }

                yield generatePremiumAvatar();
            }
        };
    }

    private static ItemCollection generateFemaleAvatar() {
        var avatar = new ItemCollection();
        var filter = femaleFilter;

        avatar.add(pickItem("background", basicLevelFilter));
        avatar.add(pickItem("face", filter));
        avatar.add(pickItem("hair", filter));
        avatar.add(pickItem("eye", filter));
        avatar.add(pickItem("ear", filter));
        avatar.add(pickItem("nose", filter));
        // The mouth is drawn after face through nose, so the compatibility check sees those parts.
        // Body and the optional accessories are added afterwards and are outside that check.
        avatar.add(pickMouth(avatar, filter));
        avatar.add(pickItem("body", filter));

        if (MathUtils.randomBoolean(0.3f)) {
            avatar.add(pickItem("glasses", filter));
        }

        if (MathUtils.randomBoolean(0.1f)) {
            var hat = pickItem("hat", filter);

            // A hat with id 13 or 14 is dropped, not redrawn, so a female avatar gets a hat
            // somewhat less than 10% of the time.
            if (hat.getId() != 13 && hat.getId() != 14) {
                avatar.add(hat);
            }
        }

        return avatar;
    }

    private static ItemCollection generateMaleAvatar() {
        var avatar = new ItemCollection();
        var filter = maleFilter;

        avatar.add(pickItem("background", basicLevelFilter));
        avatar.add(pickItem("face", filter));
        avatar.add(pickItem("hair", filter));
        avatar.add(pickItem("eye", filter));
        avatar.add(pickItem("ear", filter));
        avatar.add(pickItem("nose", filter));
        avatar.add(pickMouth(avatar, filter));
        avatar.add(pickItem("body", filter));

        if (MathUtils.randomBoolean(0.3f)) {
            avatar.add(pickItem("glasses", filter));
        }

        if (MathUtils.randomBoolean(0.3f)) {
            avatar.add(pickItem("hat", filter));
        }

        return avatar;
    }

    private static ItemCollection generatePremiumAvatar() {
        var avatar = new ItemCollection();
        var filter = anyItemFilter;

        avatar.add(pickItem("background", filter));
        avatar.add(pickItem("premium", filter));

        return avatar;
    }

    private static AvatarItem pickItem(String category, AvatarGenerator.ItemFilter filter) {
        var pick = new Array<AvatarItem>();

        // Assumes ids run from 1 up to the category's default id. If no item passes the filter,
        // libGDX Array.random returns null.
        for (var index = 1; index <= AvatarRegistry.getDefaultId(category); ++index) {
            var component = AvatarRegistry.create(category, index);

            if (filter.accepts(component)) {
                pick.add(component);
            }
        }

        return pick.random();
    }

    private static AvatarItem pickMouth(ItemCollection avatar, AvatarGenerator.ItemFilter filter) {
        var mouth = pickItem("mouth", filter);
        var attempts = 0;

        // The pre-increment caps the loop at 100 draws in total, one initial draw plus 99 retries.
        // After that the last mouth is returned even if it is still incompatible.
        while (!AvatarCompatibility.isCompatible(mouth, avatar) && ++attempts < 100) {
            mouth = pickItem("mouth", filter);
        }

        return mouth;
    }

    private static class ItemFilter {

        private Gender gender = Gender.ANY;

        protected boolean accepts(AvatarItem item) {
            // Body ids 16 and 27 are rejected before the gender test by every filter that reaches
            // this base method. anyItemFilter overrides without calling it, so it keeps them.
            if ((item.getId() == 16 || item.getId() == 27) && item.getCategory().equals("body")) {
                return false;
            }

            return gender == Gender.ANY || item.getGender().equals(Gender.ANY) || item.getGender().equals(gender);
        }

        public AvatarGenerator.ItemFilter withGender(Gender value) {
            this.gender = value;
            return this;
        }
    }
}
