/*
 * Reports how many processors the Java runtime currently makes available.
 */
package app.device;

abstract class ProcessorCounter {
    static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

}
