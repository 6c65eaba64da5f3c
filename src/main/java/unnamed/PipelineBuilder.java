package unnamed;

/**
 * Builder that configures its fw base in the constructor.
 */
public final class PipelineBuilder extends fw {

    public PipelineBuilder() {

        a(1);
        a(new fk(2)).a(new fj()).a(new fk(1));
    }
}
