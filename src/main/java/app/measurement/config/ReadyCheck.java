package app.measurement.config;

public interface ReadyCheck {
    boolean isReady();
}
