/*
 * Holds the ordered list of settings rows that SettingsFactory builds and the presenter passes to
 * the view's showConfigurationItems. Each row is a ConfigurationItem subclass wrapping a single
 * value. The subclass tells the kind of row apart, and getValueAsString gives its display text.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import java.util.List;

class ConfigurationState {
    /**
     * This is a raw List that SettingsFactory assigns after construction, so a newly created
     * ConfigurationState has null items until then.
     */
    List items;

    static abstract class ConfigurationItem {
        private Object value;

        ConfigurationItem(final Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        /**
         * Uses String.valueOf on an Object, so a null value renders as the text "null", and the
         * toggle rows render as "true" or "false".
         */
        public String getValueAsString() {
            return String.valueOf(value);
        }

        static class DurationItem extends ConfigurationItem {

            DurationItem(final int duration) {
                super(duration);
            }

            @Override
            public String getValueAsString() {
                final String durationFormat = "%02d:%02d";
                return String.format(
                        durationFormat,
                        ((int) getValue()) / 60,
                        ((int) getValue()) % 60
                );
            }

        }

        static class HomePrimaryToggleItem extends ConfigurationItem {

            HomePrimaryToggleItem(final Boolean tracking) {
                super(tracking);
            }
        }

        static class HomeSecondaryToggleItem extends ConfigurationItem {

            HomeSecondaryToggleItem(final Boolean connected) {
                super(connected);
            }
        }

        static class GymPrimaryToggleItem extends ConfigurationItem {

            GymPrimaryToggleItem(final Boolean connected) {
                super(connected);
            }
        }
        static class GymSecondaryToggleItem extends ConfigurationItem {

            GymSecondaryToggleItem(final Boolean tracking) {
                super(tracking);
            }
        }

        /**
         * Stores the resolved display label string, not the MusicSource enum.
         */
        static class MusicSourceItem extends ConfigurationItem {

            MusicSourceItem(final String music) {
                super(music);
            }
        }
    }

}
