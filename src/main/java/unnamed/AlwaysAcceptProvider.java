package unnamed;

import java8.util.function.Function;

// tạo một PredicateProvider, Function luôn trả về true khi kiểm tra bất kỳ String nào
public class AlwaysAcceptProvider extends PredicateProvider {
    // trả về Function luôn trả về true cho bất kỳ chuỗi nào
    @Override
    public Function<String, Boolean> createPredicate() {
        // Creates a new Function on each call. It ignores its argument, including null, and always
        // answers true.
        return new Function<String, Boolean>() {
            @Override
            public Boolean apply(String value) {
                return true;
            }
        };
    }
}
