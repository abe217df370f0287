package dalvevo.optimize;

public final class R {
}
