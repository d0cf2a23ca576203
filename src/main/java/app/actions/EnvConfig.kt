package app.actions

/** The process environment, read where a value may also come from an environment variable. */
object EnvConfig {
    val ENVIRONMENT: Map<String, String> get() = System.getenv()
}
