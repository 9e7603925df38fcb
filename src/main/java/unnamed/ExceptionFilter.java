package unnamed;

// Tells the crash handler which crashes to drop.
public interface ExceptionFilter {

    // true: the crash is dropped, no report is made.
    boolean isFiltered(Throwable t);
}
