/*
 * Static helpers that log method entry, method exit and info messages under the calling method's
 * class and name, taken from a fresh stack trace.
 */
package app.wickets.ui

import java.util.logging.Level
import java.util.logging.Logger

class WicketLogger {
    companion object {
        /**
         * With the level at OFF, this logger discards every record these helpers send until the
         * level is changed.
         */
        private val LOGGER = Logger.getLogger("11WicketLog").apply {
            level = Level.OFF
        }

        fun logEntry() {
            // Frame 0 is this helper and frame 1 is its caller; the size check guards that index.
            // Each new Throwable is built at the same depth, so every read names the same caller.
            if (Throwable().stackTrace.size > 1) {
                LOGGER.entering(Throwable().stackTrace[1].className,
                    Throwable().stackTrace[1].methodName)
            }
        }

        fun logEntryWithParam(param: String) {
            if (Throwable().stackTrace.size > 1) {
                LOGGER.entering(Throwable().stackTrace[1].className,
                    Throwable().stackTrace[1].methodName,
                    param)
            }
        }

        fun logExit() {
            if (Throwable().stackTrace.size > 1) {
                LOGGER.exiting(Throwable().stackTrace[1].className,
                    Throwable().stackTrace[1].methodName)
            }
        }

        fun logInfo(msg: String) {
            if (Throwable().stackTrace.size > 1) {
                LOGGER.logp(Level.INFO,
                    Throwable().stackTrace[1].className,
                    Throwable().stackTrace[1].methodName,
                    msg)
            } else {
                // With no caller frame, the message is logged without a source class or method.
                LOGGER.info(msg)
            }
        }
    }
}
