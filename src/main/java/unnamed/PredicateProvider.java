package unnamed;

import java8.util.function.Function;

// tạo trình cung cấp để định ra một hàm Predicate, kiểm tra xem một chuỗi có thỏa mãn điều kiện hay không
public abstract class PredicateProvider {
    // yêu cầu các lớp con phải triển khai phương thức createPredicate() để tạo và trả về một Function<String, Boolean> (dùng để kiểm tra điều kiện)
    public abstract Function<String, Boolean> createPredicate();
}
