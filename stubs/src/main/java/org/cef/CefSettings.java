// Stand-in for the JCEF class of this name: only the console log levels.
package org.cef;

public class CefSettings {
    public enum LogSeverity { LOGSEVERITY_WARNING, LOGSEVERITY_ERROR, LOGSEVERITY_FATAL }
}
