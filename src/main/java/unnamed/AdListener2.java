package unnamed;

public interface AdListener2 {
}
