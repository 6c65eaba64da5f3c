package de.zalmebex.wish.list.serializer;

public class WishListEntryDtoSerializer {
}
