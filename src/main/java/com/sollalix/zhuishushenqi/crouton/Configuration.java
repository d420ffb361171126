package com.sollalix.zhuishushenqi.crouton;

/**
 * Configuration object for croutons. Sets how long Crouton remains on the
 * screen.
 *
 */
public final class Configuration {

    /** Default Crouton configuration. */
    public static final Configuration DEFAULT = new Builder().setDuration(3000).build();

    /** Length of time Crouton is displayed. */
    final int durationInMilliseconds;

    /** Resource id used for the in animation. */
    final int inAnimationResId;

    /** Resource id used for the out animation. */
    final int outAnimationResId;

    /**
     * Constructs a new Configuration from the builder.
     *
     * @param configurationBuilder
     *            The configuration builder which contains your
     *            Configuration's values.
     */
    Configuration(final Builder configurationBuilder) {
        // Only the duration comes from the builder, and Builder always stores 3000 ms there.
        // Animation resource ids are always 0, whatever the builder holds.
        this.durationInMilliseconds = configurationBuilder.durationInMilliseconds;
        this.inAnimationResId = 0;
        this.outAnimationResId = 0;
    }

    @Override
    public String toString() {
        return "Configuration{durationInMilliseconds=" + durationInMilliseconds + ", inAnimationResId="
                + inAnimationResId + ", outAnimationResId=" + outAnimationResId + '}';
    }

   

}
