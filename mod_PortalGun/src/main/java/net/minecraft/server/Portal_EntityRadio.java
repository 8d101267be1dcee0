/*
 * A placeable radio entity that, while switched on, plays numbered looping sound clips one after
 * another, one every 20 ticks, and that a player can switch on or off or break. The on flag lives
 * in data-watcher slot 17 and the number of the next clip in slot 16. The fields tickCounter and
 * currentSound are working copies that s_ refreshes from those slots. Breaking the radio drops a
 * radio item. Its yaw offset, clip number and on state are saved to NBT and read back.
 */
package net.minecraft.server;

public class Portal_EntityRadio extends EntityLiving implements IAnimal {

    public Portal_EntityRadio(World world) {
        super(world);
        // Starting at zero lets the first tick in s_ while the radio is on play a clip at once,
        // because the counter falls below 1.
        tickCounter = 0;
        currentSound = 1;
        // Slot 16 holds the clip number to play next and slot 17 the on flag, so a new radio
        // starts switched on at clip 1.
        this.datawatcher.watch(16, currentSound);
        this.datawatcher.watch(17, Byte.valueOf((byte)1));
        texture = "/portalgun/radio.png";
        health = 1;
        width = 0.5F;
        U=0;
        this.b(0.4F,0.4F);
        bZ=true;
    }

    public Portal_EntityRadio(World world, double d, double d1, double d2, int i) {
        this(world);

        // The placement direction i, from 0 to 3, becomes a yaw in 90-degree steps shifted by 180.
        // For example, i=1 gives -90 and i=3 gives 90.
        this.yaw = (float)(i*90)-180;

        this.setPosition(d, d1, d2);
    }

    public float t() {
        return 0.4F;
    }

    // disable fire
    protected void burn(int i) {
        this.fireTicks = 0;
    }

    public void a(Entity entity, float f, float f1) {
        
    }

    public void dropAsItem() {
        if (!this.world.isStatic) {
            float f = 0.7F;
            // Each offset is 0.15 plus up to 0.7 of randomness, so it falls between 0.15 and 0.85
            // from the radio's position.
            double d0 = (double)(this.world.random.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            double d1 = (double)(this.world.random.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            double d2 = (double)(this.world.random.nextFloat() * f) + (double)(1.0F - f) * 0.5D;
            EntityItem entityitem = new EntityItem(this.world, this.locX+(double)d0, this.locY+(double)d1, this.locZ+(double)d2, new ItemStack(mod_PortalGun.PortalRadio, 1));
            entityitem.pickupDelay = 10;
            this.world.addEntity(entityitem);
        }
    }

    public boolean a(DamageSource damagesource, int i) {
        return attackEntityFrom(damagesource.a(), i);
    }

    public boolean attackEntityFrom(Entity entity, int i) {
        // With the invincibility setting at 1, only a player holding a pickaxe breaks the radio
        // and any other hit is ignored. Otherwise any hit breaks it. The method returns true
        // either way.
        if (mod_PortalGun.isRadioInvincible == 1) {
            if (entity instanceof EntityHuman) {
                ItemStack itemstack = ((EntityHuman)entity).K();

                if (itemstack != null && (itemstack.getItem() instanceof ItemPickaxe)) {
                    this.die();
                    this.aq();
                    this.dropAsItem();
                }
            }
        }
        else {
            this.die();
            this.aq();
            this.dropAsItem();
        }

        return true;
    }

    // additional clicking code
    public boolean b(EntityHuman entityhuman)
    {
        // A pickaxe in hand toggles the radio and returns true. An empty hand or any other item
        // returns false.
        ItemStack itemstack = entityhuman.K();

        if (itemstack != null && (itemstack.getItem() instanceof ItemPickaxe)) {
            this.switchOnOffState();
            entityhuman.v();

            return true;
        }

        return false;
    }



    public boolean getOn() {
        // Only bit 0 of slot 17 is read, so the 1 or 0 written by setOn and switchOnOffState reads
        // back as true or false.
        return ((datawatcher.getByte(17)) & 1) != 0;
    }

    public void setOn(boolean ison) {
        if(ison == true) {
            datawatcher.watch(17, Byte.valueOf((byte)1));
        }
        else {
            datawatcher.watch(17, Byte.valueOf((byte)0));
        }
    }


    public void switchOnOffState() {
        if(this.getOn() == true) {
            // Switching off also rewinds the sequence. Clip 1 goes back into slot 16 and the
            // counter is zeroed, so the next time the radio is switched on it plays clip 1 at
            // once.
            currentSound=1;
            tickCounter=0;
            this.datawatcher.watch(16, currentSound);
            datawatcher.watch(17, Byte.valueOf((byte)0));
        }
        else {
            datawatcher.watch(17, Byte.valueOf((byte)1));
        }
    }

    public void s_() {
        super.s_();
        // Air is refilled on each tick so the radio cannot run out of air underwater, and pitch is
        // held level.
        this.airTicks = this.maxAirTicks;
        this.pitch= 0;
            
        if(this.getOn() == true) {

            tickCounter--;

            if(tickCounter<1) {
                // The clip number is read back from slot 16, so a value loaded from NBT or reset
                // by switching off is the one played. For example, 22 plays radioloop22a, then
                // wraps to 1 and stores 1.
                currentSound=datawatcher.getInt(16);
                tickCounter=20;
                this.world.makeSound(this, "portalgun.radioloop.radioloop" + currentSound + "a", 0.4F, 1F);
                currentSound++;
                if(currentSound==23) {
                    currentSound = 1;
                }

                this.datawatcher.watch(16, currentSound);
            }

        }
    }

    protected void attackEntity(Entity entity, float f) {
        
    }

    protected void b() {
        super.b();
        // Declares the watched slots: 16 for the clip number and 17 for the on flag, which
        // defaults to on.
        this.datawatcher.a(16, currentSound);
        this.datawatcher.a(17, Byte.valueOf((byte)1));
    }

    protected boolean d_() {
        return false;
    }


    float width;

    protected void c_() {

    }

    public boolean r_() {
        return true;
    }

    public boolean g() {
        return false;
    }

    public void a_(EntityHuman entityhuman) {

    }

    protected float getBlockPathWeight(int i, int j, int k) {
        return 1.0F;
    }

    protected String i() {
        return null;
    }

    protected String j() {
        return null;
    }

    public void a(Entity entity, int i, double d, double d1) {
        
    }

    public void die() {
        super.die();
    }

    public void b(NBTTagCompound nbttagcompound) { // save values
        super.b(nbttagcompound);
        // The on flag is saved through getOn, so it reflects slot 17 rather than a field. The clip
        // number is saved as a short.
        nbttagcompound.a("renderYawOffset", U);
        nbttagcompound.a("currentSound", (short)this.currentSound);
        nbttagcompound.a("isOn", (boolean)this.getOn());
    }

    public void a(NBTTagCompound nbttagcompound) { // load values
        super.a(nbttagcompound);
        U = nbttagcompound.g("renderYawOffset");
        currentSound=nbttagcompound.d("currentSound");
        // Pushing the loaded clip into slot 16 makes the next play in s_ start from it.
        this.datawatcher.watch(16, currentSound);
        this.setOn(nbttagcompound.m("isOn"));
    }

    private int tickCounter;
    private int currentSound;
}
